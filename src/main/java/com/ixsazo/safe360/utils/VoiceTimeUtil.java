/*
 * Fills each chat item's VoiceTimeChange text from its voice length, then passes the same list to
 * the adapter.
 */
package com.ixsazo.safe360.utils;

import android.content.Context;

import com.ixsazo.safe360.adapter.HomeChatAdapter;
import com.ixsazo.safe360.model.HomeChatModel;

import java.util.List;

/**
 * Gives each chat item the text of its voice length and hands the list to the adapter.
 */
public class VoiceTimeUtil {

    public void setVoiceTime(Context context, List<HomeChatModel.ItemsBean> list, HomeChatAdapter adapter) {
        for (HomeChatModel.ItemsBean item : list) {
            if (item.type == HomeChatAdapter.VOICESINGLE || item.type == HomeChatAdapter.VOICEGROUP) {
                // A voice length of 5 becomes "5''". Every other type gets "", so only voice items
                // show a length.
                item.VoiceTimeChange = item.voice_long + "''";
            } else {
                item.VoiceTimeChange = "";
            }
        }
        adapter.upData(list);
    }
}
