/*
 * Fills the activity's six view fields by resource id and clears them again on unbind. The
 * one-argument constructor searches from the window's decor view, so the content layout must
 * already be set. findRequiredViewAsType fails at bind time if a view is absent or of the wrong
 * type. unbind can run once; a second call throws because the target was already cleared.
 */
package com.ixsazo.safe360.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsazo.safe360.R;

public class GeocodeSearchActivity_ViewBinding implements Unbinder {
  private GeocodeSearchActivity target;

  public GeocodeSearchActivity_ViewBinding(GeocodeSearchActivity target) {
    // Delegates using the whole window as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public GeocodeSearchActivity_ViewBinding(GeocodeSearchActivity target, View source) {
    this.target = target;

    target.name_EditText = Utils.findRequiredViewAsType(source, R.id.name_EditText, "field 'name_EditText'", EditText.class);
    target.recommend_TextView = Utils.findRequiredViewAsType(source, R.id.recommend_TextView, "field 'recommend_TextView'", TextView.class);
    target.address_TextView = Utils.findRequiredViewAsType(source, R.id.address_TextView, "field 'address_TextView'", TextView.class);
    target.nearby_TextView = Utils.findRequiredViewAsType(source, R.id.nearby_TextView, "field 'nearby_TextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recommend_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.recommend_RelativeLayout, "field 'recommend_RelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GeocodeSearchActivity target = this.target;
    // A null target means unbind already ran, so calling it twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.name_EditText = null;
    target.recommend_TextView = null;
    target.address_TextView = null;
    target.nearby_TextView = null;
    target.recyclerView = null;
    target.recommend_RelativeLayout = null;
  }
}
