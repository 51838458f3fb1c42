/*
 * Chat list response whose envelope and items both extend the adapter library's MultiItemEntity,
 * so they can be shown in a multi-type list.
 */
package com.ixsazo.safe360.model;

import com.xiaochao.lcrapiddeveloplibrary.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeChatModel extends MultiItemEntity{
    public int code = -1;
    public String msg = "";
    public List<ItemsBean> data = new ArrayList<>();
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public static class ItemsBean extends MultiItemEntity {

        public int id;
        public int user_id;
        /**
         * type and source_type start at -1, so an item reads as unset until a response fills them.
         */
        public int type = -1;
        public String avatar = "";
        public String nickname = "";
        public String identity_id;
        public int source_type = -1;
        public Long date = 0L;
        public String voice_url;
        public int voice_long;
        public boolean IsRead = true;
        public Boolean isPlay = false;
        public Boolean isDelete = false;
        public String VoiceTimeChange = "";
    }
}
