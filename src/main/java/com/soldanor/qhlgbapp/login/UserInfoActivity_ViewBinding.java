/*
 * Connects UserInfoActivity's view fields to the views in its layout and routes clicks on the
 * commit button and the two images to the activity's onClick. The constructor fills the fields and
 * keeps the three clickable views; unbind reverses this, clearing fields and listeners, and may
 * run only once per binding.
 */
package com.soldanor.qhlgbapp.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldanor.qhlgbapp.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private UserInfoActivity target;

  private View commitClickView;

  private View picClickView;

  private View txzClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or the lookups fail.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text only
    // names the field in that error.
    target.edUserName = Utils.findRequiredViewAsType(source, R.id.ed_userName, "field 'edUserName'", EditText.class);
    target.edIdcard = Utils.findRequiredViewAsType(source, R.id.ed_idcard, "field 'edIdcard'", EditText.class);
    target.edSex = Utils.findRequiredViewAsType(source, R.id.ed_sex, "field 'edSex'", EditText.class);
    target.edNation = Utils.findRequiredViewAsType(source, R.id.ed_nation, "field 'edNation'", EditText.class);
    target.edBrith = Utils.findRequiredViewAsType(source, R.id.ed_brith, "field 'edBrith'", EditText.class);
    target.edNativeplace = Utils.findRequiredViewAsType(source, R.id.ed_nativeplace, "field 'edNativeplace'", EditText.class);
    target.edUserPhone = Utils.findRequiredViewAsType(source, R.id.ed_userPhone, "field 'edUserPhone'", EditText.class);
    target.edRelativesName = Utils.findRequiredViewAsType(source, R.id.ed_relatives_name, "field 'edRelativesName'", EditText.class);
    target.edRelativesPhone = Utils.findRequiredViewAsType(source, R.id.ed_relatives_phone, "field 'edRelativesPhone'", EditText.class);
    target.edPost = Utils.findRequiredViewAsType(source, R.id.ed_post, "field 'edPost'", EditText.class);
    target.edRetirementId = Utils.findRequiredViewAsType(source, R.id.ed_retirement_id, "field 'edRetirementId'", EditText.class);
    target.edBz = Utils.findRequiredViewAsType(source, R.id.ed_bz, "field 'edBz'", EditText.class);
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'edAddress'", EditText.class);
    // Looked up once as a plain View so the same instance fills the field and gets the listener;
    // the two images below repeat this.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    commitClickView = view;
    // All three listeners call the same onClick, so the activity tells the sources apart by the
    // clicked view; the debouncing base ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.isSh = Utils.findRequiredViewAsType(source, R.id.isSh, "field 'isSh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_pic, "field 'imgPic' and method 'onClick'");
    target.imgPic = Utils.castView(view, R.id.img_pic, "field 'imgPic'", ImageView.class);
    picClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_txz, "field 'imgTxz' and method 'onClick'");
    target.imgTxz = Utils.castView(view, R.id.img_txz, "field 'imgTxz'", ImageView.class);
    txzClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind fails here, because the first one nulled target below before clearing
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, activity code that reads these fields gets null, so unbind belongs at the end
    // of the activity's life.
    target.edUserName = null;
    target.edIdcard = null;
    target.edSex = null;
    target.edNation = null;
    target.edBrith = null;
    target.edNativeplace = null;
    target.edUserPhone = null;
    target.edRelativesName = null;
    target.edRelativesPhone = null;
    target.edPost = null;
    target.edRetirementId = null;
    target.edBz = null;
    target.edAddress = null;
    target.btnCommit = null;
    target.isSh = null;
    target.imgPic = null;
    target.imgTxz = null;

    // The listeners capture the activity, so removing them stops the kept views from holding a
    // reference to it.
    commitClickView.setOnClickListener(null);
    commitClickView = null;
    picClickView.setOnClickListener(null);
    picClickView = null;
    txzClickView.setOnClickListener(null);
    txzClickView = null;
  }
}
