/*
 * Shows and edits one user's profile record, looked up on the server by ID card number and the
 * zzbh code. A query runs on start and on the right-hand refresh action, and its reply fills the
 * form. The record's SHTG value then decides which fields can be edited. When the isLgb extra is
 * "lgb", the reply also triggers a login call. Submitting validates the form, uploads any newly
 * picked header image and then the txz image, one after the other, and then adds or edits the
 * record. All replies return through onRequestComplete and are told apart by entity class and a
 * numeric tag.
 */
package com.soldanor.qhlgbapp.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.NetManager;
import com.soldanor.qhlgbapp.utils.AesUtils;
import com.soldanor.qhlgbapp.utils.CheckIDCardRule;
import com.soldanor.qhlgbapp.utils.L;
import com.soldanor.qhlgbapp.web.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class UserInfoActivity extends BaseActivity {
    /**
     * Request code for the header-image picker; onActivityResult uses it to store the result in
     * filePath and imgPic.
     */
    private static final int PHOTO_REQUEST = 100;
    /**
     * Request code for the txz-image picker; its result goes to txzFilePath and imgTxz.
     */
    private static final int PHOTO_REQUEST_TXZ = 101;
    @BindView(R.id.ed_userName)
    EditText edUserName;
    @BindView(R.id.ed_idcard)
    EditText edIdcard;
    @BindView(R.id.ed_sex)
    EditText edSex;
    @BindView(R.id.ed_nation)
    EditText edNation;
    @BindView(R.id.ed_brith)
    EditText edBrith;
    @BindView(R.id.ed_nativeplace)
    EditText edNativeplace;
    @BindView(R.id.ed_userPhone)
    EditText edUserPhone;
    @BindView(R.id.ed_relatives_name)
    EditText edRelativesName;
    @BindView(R.id.ed_relatives_phone)
    EditText edRelativesPhone;
    @BindView(R.id.ed_post)
    EditText edPost;
    @BindView(R.id.ed_retirement_id)
    EditText edRetirementId;
    @BindView(R.id.ed_address)
    EditText edAddress;
    @BindView(R.id.ed_bz)
    EditText edBz;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.img_txz)
    ImageView imgTxz;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.isSh)
    TextView isSh;
    /**
     * Rows from the last query reply; only the first row is used to fill the form.
     */
    public List<LoginUEntity> entity;
    /**
     * Server file name of the header image, taken from the queried record or from an upload reply,
     * and sent as HEADURL; if both this and filePath are empty, validation fails.
     */
    public String imageUrl = "";
    public String txzUrl = "";
    /**
     * Local path of a newly cropped header image; when non-empty, submitting uploads it before
     * writing the record.
     */
    public String filePath = "";
    public String txzFilePath = "";
    /**
     * zzbh and zzmc come from the intent extras; zzbh goes with every query and write, while zzmc
     * is sent only when adding a record and is passed on to MztkAC.
     */
    public String zzbh;
    public String zzmc;
    /**
     * Set in onCreate and clickRight from App state, then replaced by the ID card box's text in
     * checked().
     */
    public String idCard;
    public String sex;
    public String nation;
    public String userName;
    public String userPhone;
    /**
     * Label of the last tapped radio button, sent as DP; it stays null until a radio button is
     * tapped.
     */
    public String isParty;
    // Until a query has answered no record is known, so a submit adds one (the server refuses a second).
    public String total = "0";
    public String zw;
    public String address;
    public String nativePlace;
    public String brith;
    public String relativePhone;
    public String relativesName;
    public String retirementId;
    public String bz;
    /**
     * Set by onClick just before the permission check, so takePhotoPermission knows which picker
     * to open; any other value opens none.
     */
    public String isHeader = "";


    /**
     * The isLgb extra must be present, because equals is called on it directly. "lgb" takes the ID
     * card from App's user info; any other value takes it from the stored login entity. The form
     * is filled only when the query started by dowork answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_userinfo);
        setTitleName("个人信息");
        zzbh = getIntent().getStringExtra("zzbh");
        zzmc = getIntent().getStringExtra("zzmc");
        setRightName("刷新");
        if (getIntent().getStringExtra("isLgb").equals("lgb")) {
            idCard = App.getInstance().getUserInfo().getIdCard();
        } else {
            idCard = App.getInstance().getLoginUEntity().getID_CARD();
        }
        dowork();
    }

    /**
     * Stores the trimmed text of the clicked radio button as the DP value sent on submit; the view
     * must be a RadioButton, or the cast throws.
     */
    public void onRadioButtonClicked(View view) {
        RadioButton btn = (RadioButton) view;
        isParty = btn.getText().toString().trim();
    }

    /**
     * idCard is read again from App state because checked() may have overwritten it with the edit
     * box text; the refreshed query then refills the form.
     */
    @Override
    public void clickRight() {
        super.clickRight();
        if (getIntent().getStringExtra("isLgb").equals("lgb")) {
            idCard = App.getInstance().getUserInfo().getIdCard();
        } else {
            idCard = App.getInstance().getLoginUEntity().getID_CARD();
        }
        dowork();
    }

    /**
     * Fills the form from one record. Birth date, sex and native place are not taken from the
     * record: they are derived from idCard by CheckIDCardRule and then locked. The name comes from
     * App's user info in "lgb" mode. It is also called with an empty LoginUEntity when the query
     * returns no rows.
     */
    public void initView(LoginUEntity entity) {
        imageUrl = entity.getHEADURL();
        txzUrl = entity.getTXZURL();
        if (getIntent().getStringExtra("isLgb").equals("lgb")) {
            edUserName.setText(App.getInstance().getUserInfo().getName());
        } else {
            edUserName.setText(entity.getUSER_NAME());
        }
        edUserName.setEnabled(false);
        edIdcard.setText(idCard);
        edIdcard.setEnabled(false);
        edNation.setText(entity.getDICT_NATION());
        CheckIDCardRule rule = new CheckIDCardRule(idCard);
        Date date = rule.getBirthDate();
        // The birth date is shown as yyyy-MM-dd, so 5 March 1960 appears as "1960-03-05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String birthday = simpleDateFormat.format(date);
        edBrith.setText(birthday);
        edBrith.setEnabled(false);
        if (rule.isMale()) {
            edSex.setText("男");
        } else {
            edSex.setText("女");
        }
        edSex.setEnabled(false);
        // The native place field holds the address code parsed from the ID card, not a name from
        // the record.
        edNativeplace.setText(rule.getAddressCode());
        edNativeplace.setEnabled(false);
        edUserPhone.setText(entity.getPHONENUMBER());
        edRelativesName.setText(entity.getQS_NAME());
        edRelativesPhone.setText(entity.getQS_PHONE());
        edPost.setText(entity.getORIGINA());
        edRetirementId.setText(entity.getTXZBH());
        edAddress.setText(entity.getADRESS());
        edBz.setText(entity.getBZ());
        // Images load from the record's URLs; picking a new image later replaces the preview
        // through onActivityResult.
        Glide.with(this).load(entity.getHEADURL()).into(imgPic);
        Glide.with(this).load(entity.getTXZURL()).into(imgTxz);
        Calendar calendar = Calendar.getInstance();
    }


    /**
     * Builds a yyyy-MM-dd string from a zero-based month, as Calendar gives it, padding month and
     * day to two digits. For example, 1960, 2, 5 gives "1960-03-05", and 1960, 11, 25 gives
     * "1960-12-25".
     */
    private StringBuilder getStringBuilder(int year, int month, int day) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(year);
        stringBuilder.append("-");
        if (month + 1 < 10) {
            stringBuilder.append("0" + (month + 1));
            stringBuilder.append("-");
        } else {
            stringBuilder.append((month + 1));
            stringBuilder.append("-");
        }
        if (day < 10) {
            stringBuilder.append("0" + day);
        } else {
            stringBuilder.append(day);
        }
        return stringBuilder;
    }


    @OnClick({R.id.img_pic, R.id.img_txz, R.id.btn_commit})
    @Override
    public void onClick(View view) {
        // Both image views go through the generated permission dispatcher, which calls
        // takePhotoPermission only once CAMERA is granted.
        switch (view.getId()) {
            case R.id.img_pic:
                isHeader = "header";
                UserInfoActivityPermissionsDispatcher.takePhotoPermissionWithPermissionCheck(UserInfoActivity.this);
                break;
            case R.id.img_txz:
                isHeader = "txz";
                UserInfoActivityPermissionsDispatcher.takePhotoPermissionWithPermissionCheck(UserInfoActivity.this);
                break;
            case R.id.btn_commit:
                if (checked()) {
                    // Only one upload is started here. If both images were picked, the txz upload
                    // is started from onRequestComplete after the header upload returns, so the
                    // writes only run once every file name is known.
                    if (!filePath.isEmpty()) {
                        uploadFile(new File(filePath), 1);
                    } else if (!txzFilePath.isEmpty()) {
                        uploadFile(new File(txzFilePath), 2);
                    } else {
                        // total is taken from the last dowork response. "0" means no record is
                        // known yet, so the form is added with commits(); otherwise the existing
                        // record is edited with commit().
                        if (total.equals("0")) {
                            commits();
                        } else {
                            commit();
                        }
                    }
                }
                break;
        }
    }


    /**
     * Copies the trimmed text of each box into the fields that commit and commits send, so it must
     * run before either one. It stops at the first empty required field and shows a toast. The
     * retirement ID and bz boxes may be empty. Each image needs either a newly picked file or an
     * existing server URL.
     */
    private boolean checked() {
        userName = edUserName.getText().toString().trim();
        idCard = edIdcard.getText().toString().trim();
        sex = edSex.getText().toString().trim();
        nation = edNation.getText().toString().trim();
        brith = edBrith.getText().toString().trim();
        nativePlace = edNativeplace.getText().toString().trim();
        userPhone = edUserPhone.getText().toString().trim();
        relativesName = edRelativesName.getText().toString().trim();
        relativePhone = edRelativesPhone.getText().toString().trim();
        zw = edPost.getText().toString().trim();
        address = edAddress.getText().toString().trim();
        retirementId = edRetirementId.getText().toString().trim();
        bz = edBz.getText().toString().trim();
        if (userName.isEmpty()) {
            showToast("姓名不能为空！");
            return false;
        }
        if (idCard.isEmpty()) {
            showToast("身份证号不能为空！");
            return false;
        }
        if (sex.isEmpty()) {
            showToast("性别不能为空！");
            return false;
        }
        if (nation.isEmpty()) {
            showToast("民族不能为空！");
            return false;
        }
        if (brith.isEmpty()) {
            showToast("出生年月不能为空！");
            return false;
        }
        if (nativePlace.isEmpty()) {
            showToast("籍贯不能为空！");
            return false;
        }
        if (userPhone.isEmpty()) {
            showToast("手机号不能为空！");
            return false;
        }
        if (relativesName.isEmpty()) {
            showToast("亲属姓名不能为空！");
            return false;
        }
        if (relativePhone.isEmpty()) {
            showToast("亲属电话不能为空！");
            return false;
        }
        if (zw.isEmpty()) {
            showToast("职务不能为空！");
            return false;
        }
        if (address.isEmpty()) {
            showToast("住址不能为空！");
            return false;
        }
        if (filePath.isEmpty() && imageUrl.isEmpty()) {
            showToast("请上传头像！");
            return false;
        }
        if (txzFilePath.isEmpty() && txzUrl.isEmpty()) {
            showToast("请上传退休证件！");
            return false;
        }
        return true;
    }

    /**
     * 网络开始
     **/

    //查询个人信息
    private void dowork() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("action", "project");
            parameters.put("method", "getAll");
            parameters.put("tableName", "LGB_USER_BASE");
            parameters.put("table", "singleTableQuery");
            parameters.put("ID_CARD", idCard);
            parameters.put("ZZBH", zzbh);
            jsonObject.put("servlet_name", "Project_Lgb_Servlet");
            jsonObject.put("servlet_parameter", parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = "data=" + jsonObject.toString();
        new NetManager().doNetWork(this, "post", UserInfoEntity.class, getString(R.string.url_lgbdx), json, this, 1, true);
    }


    //修改个人信息
    private void commit() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("action", "project");
            parameters.put("method", "editUserInfo");
            parameters.put("table", "LGB_USER_BASE");
            parameters.put("ID", App.getInstance().getLoginUEntity().getID());
            parameters.put("ZZBH", zzbh);
            parameters.put("USER_NAME", userName);
            parameters.put("PHONENUMBER", userPhone);
            parameters.put("DICT_SEX", sex);
            parameters.put("DICT_NATION", nation);
            parameters.put("QS_PHONE", relativePhone);
            parameters.put("QS_NAME", relativesName);
            parameters.put("NATIVE_PLACE", nativePlace);
            parameters.put("ADRESS", address);
            parameters.put("ORIGINA", zw);
            parameters.put("TXZBH", retirementId);
            parameters.put("BZ", bz);
            parameters.put("DP", isParty);
            // SHTG is sent as "0" on every edit, so if the server keeps it, the next query takes
            // the "0" branch of onRequestComplete.
            parameters.put("SHTG", "0");
            parameters.put("DATE_BIRTH", brith);
            parameters.put("HEADURL", imageUrl);
            parameters.put("TXZURL", txzUrl);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = simpleDateFormat.format(new Date());
            parameters.put("COMMIT_DATE", date);
            jsonObject.put("servlet_name", "Project_Lgb_Servlet");
            jsonObject.put("servlet_parameter", parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = "data=" + jsonObject.toString();
        new NetManager().doNetWork(this, "post", LoginUEntity.class, getString(R.string.url_lgbdx), json, this, 1, false);
    }

    //添加个人信息
    private void commits() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("action", "project");
            parameters.put("method", "addUserInfo");
            parameters.put("table", "LGB_USER_BASE");
            parameters.put("ID_CARD", idCard);
            parameters.put("USER_NAME", userName);
            parameters.put("PHONENUMBER", userPhone);
            parameters.put("DICT_SEX", sex);
            parameters.put("DICT_NATION", nation);
            parameters.put("QS_PHONE", relativePhone);
            parameters.put("QS_NAME", relativesName);
            parameters.put("NATIVE_PLACE", nativePlace);
            parameters.put("ADRESS", address);
            parameters.put("ORIGINA", zw);
            parameters.put("TXZBH", retirementId);
            parameters.put("BZ", bz);
            parameters.put("DP", isParty);
            parameters.put("SHTG", "0");
            parameters.put("DATE_BIRTH", brith);
            parameters.put("HEADURL", imageUrl);
            parameters.put("TXZURL", txzUrl);
            parameters.put("PASSWD", App.getInstance().getPassWord());
            parameters.put("ZZBH", zzbh);
            parameters.put("ZZMC", zzmc);
            // One formatted local time is used for both COMMIT_DATE and CREAT_DATE, so the two
            // values always match.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = simpleDateFormat.format(new Date());
            parameters.put("COMMIT_DATE", date);
            parameters.put("CREAT_DATE", date);
            jsonObject.put("servlet_name", "Project_Lgb_Servlet");
            jsonObject.put("servlet_parameter", parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = "data=" + jsonObject.toString();
        new NetManager().doNetWork(this, "post", LoginUEntity.class, getString(R.string.url_lgbdx), json, this, 1, false);
    }

    //上传文件
    private void uploadFile(File file, int tag) {
        new NetManager().upLoadFile(this, FileBean.class, "header_image", file, this, tag, true);
    }

    //登录
    private void login(LoginUEntity entity) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("action", "project");
            parameters.put("method", "login");
            parameters.put("table", "LGB_USER_BASE");
            String encryptedIdCard = AesUtils.encrypt(entity.getID_CARD(), "AES_KEY_16_BYTES".getBytes());
            parameters.put("ID_CARD", encryptedIdCard);
            parameters.put("PASSWD", entity.getPASSWD());
            parameters.put("ZZBH", zzbh);
            jsonObject.put("servlet_name", "Project_Lgb_Servlet");
            jsonObject.put("servlet_parameter", parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = "data=" + jsonObject.toString();
        new NetManager().doNetWork(this, "post", LoginUEntity.class, getString(R.string.url_lgbdx), json, this, 2, false);
    }

    /**
     * Replies are handled by status, then by class, then by tag. Any status other than 1 only
     * shows a network error. FileBean replies chain the uploads and then the write. UserInfoEntity
     * replies refill the form. LoginUEntity replies come from a write (tag 1) or a login (tag 2).
     */
    @Override
    public void onRequestComplete(BaseEntity baseEntity) {
        super.onRequestComplete(baseEntity);
        if (baseEntity.getStatus() == 1) {
            if (baseEntity instanceof FileBean && baseEntity.getSuccess().equals("true")) {
                L.i("zc", baseEntity.toString());
                if (baseEntity.getTag() == 1) {
                    FileBean bean = (FileBean) baseEntity;
                    // The header file name is stored before the txz upload starts, so both URLs
                    // are set by the time commit or commits builds its request.
                    imageUrl = bean.getFileName();
                    if (!txzFilePath.isEmpty()) {
                        uploadFile(new File(txzFilePath), 2);
                    } else {
                        if (total.equals("0")) {
                            commits();
                        } else {
                            commit();
                        }
                    }
                } else if (baseEntity.getTag() == 2) {
                    FileBean bean = (FileBean) baseEntity;
                    txzUrl = bean.getFileName();
                    if (total.equals("0")) {
                        commits();
                    } else {
                        commit();
                    }
                }
            }
            if (baseEntity instanceof UserInfoEntity && baseEntity.getSuccess().equals("true")) {
                // total from this reply decides, at the next submit, whether commits adds a record
                // or commit edits one.
                total = baseEntity.getTotal();
                this.entity = ((UserInfoEntity) baseEntity).getRoot();
                if (this.entity.size() > 0) {
                    LoginUEntity bean = this.entity.get(0);
                    initView(bean);
                    if (bean.getSHTG().equals("0")) {
                        // These getters must not return null, or isEmpty throws. An empty name,
                        // relative phone or relative name opens most fields for completion; the
                        // identity fields open only while the name is still empty.
                        if (bean.getUSER_NAME().isEmpty() || bean.getQS_PHONE().isEmpty() || bean.getQS_NAME().isEmpty()) {
                            isSh.setVisibility(View.GONE);
                            btnCommit.setVisibility(View.VISIBLE);
                            if (!bean.getUSER_NAME().isEmpty()) {
                                edUserName.setEnabled(false);
                                edIdcard.setEnabled(false);
                                edSex.setEnabled(false);
                                edBrith.setEnabled(false);
                            } else {
                                edUserName.setEnabled(true);
                                edIdcard.setEnabled(true);
                                edSex.setEnabled(true);
                                edBrith.setEnabled(true);
                            }
                            edNativeplace.setEnabled(false);
                            edUserPhone.setEnabled(true);
                            edRelativesName.setEnabled(true);
                            edRelativesPhone.setEnabled(true);
                            edPost.setEnabled(true);
                            edAddress.setEnabled(true);
                            edRetirementId.setEnabled(true);
                            edBz.setEnabled(true);
                        } else {
                            // A complete record waiting with SHTG "0" shows the isSh notice and
                            // locks the identity fields; the other fields keep the state set
                            // before this reply.
                            isSh.setVisibility(View.VISIBLE);
                            btnCommit.setVisibility(View.VISIBLE);
                            edUserName.setEnabled(false);
                            edIdcard.setEnabled(false);
                            edSex.setEnabled(false);
                            edBrith.setEnabled(false);
                            edNativeplace.setEnabled(false);
                        }
                        if (getIntent().getStringExtra("isLgb").equals("lgb")) {
                            login(bean);
                        }
                    } else if (bean.getSHTG().equals("2")) {
                        isSh.setVisibility(View.VISIBLE);
                        btnCommit.setVisibility(View.VISIBLE);
                        isSh.setText("审核未通过，请重新完善个人信息！");
                        edUserName.setEnabled(true);
                        edIdcard.setEnabled(false);
                        edSex.setEnabled(false);
                        edNation.setEnabled(true);
                        edBrith.setEnabled(false);
                        edNativeplace.setEnabled(false);
                        edUserPhone.setEnabled(true);
                        edRelativesName.setEnabled(true);
                        edRelativesPhone.setEnabled(true);
                        edPost.setEnabled(true);
                        edAddress.setEnabled(true);
                        edRetirementId.setEnabled(true);
                        edBz.setEnabled(true);
                        if (getIntent().getStringExtra("isLgb").equals("lgb")) {
                            login(bean);
                        }
                    } else {
                        // Any other SHTG value leaves this screen for MztkAC, passing zzbh and
                        // zzmc.
                        Bundle bundle = new Bundle();
                        bundle.putString("zzbh", zzbh);
                        bundle.putString("zzmc", zzmc);
                        InputActivity(MztkAC.class, bundle, true);
                    }
                } else {
                    // With no rows, the form is filled from an empty entity, so the URLs and boxes
                    // come from its default getter values.
                    LoginUEntity loginUEntity = new LoginUEntity();
                    initView(loginUEntity);
                }
            }
            if (baseEntity instanceof LoginUEntity) {
                if (baseEntity.getSuccess().equals("true")) {
                    // Tag 1 is the reply to commit or commits; the fresh query makes total and the
                    // form follow the stored record.
                    if (baseEntity.getTag() == 1) {
                        showToast(baseEntity.getText());
                        dowork();
                    } else if (baseEntity.getTag() == 2) {
                        // Tag 2 is the login reply; storing it in App makes it the source of ID
                        // for later edits.
                        LoginUEntity entity = (LoginUEntity) baseEntity;
                        entity.setPASSWD(entity.getPASSWD());
                        App.getInstance().setLoginUEntity(entity);
                    }
                } else {
                    // A failed write or login shows the server's own text, not the generic error.
                    showToast(baseEntity.getText());
                }
            }
        } else {
            showToast("网络连接错误！");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop is enabled in the picker, so the cropped path is stored. That path is uploaded on
        // the next submit. An empty selection leaves the previous path and preview in place.
        if (requestCode == PHOTO_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                filePath = media.getCutPath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Glide.with(this).load(media.getCutPath()).into(imgPic);
                } else {
                    Glide.with(this).load(media.getCutPath()).into(imgPic);
                }
            }
        } else if (requestCode == PHOTO_REQUEST_TXZ) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                txzFilePath = media.getCutPath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Glide.with(this).load(media.getCutPath()).into(imgTxz);
                } else {
                    Glide.with(this).load(media.getCutPath()).into(imgTxz);
                }
            }
        }
    }

    /**
     * Opens the image gallery with cropping, for exactly one image. The request code is chosen
     * from isHeader, so onActivityResult knows which field the result belongs to.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void takePhotoPermission() {
        if (isHeader.equals("header")) {
            PictureSelector.create(UserInfoActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .enableCrop(true)
                    .minSelectNum(1)
                    .maxSelectNum(1)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .forResult(PHOTO_REQUEST);

        } else if (isHeader.equals("txz")) {
            PictureSelector.create(UserInfoActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .enableCrop(true)
                    .minSelectNum(1)
                    .maxSelectNum(1)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .forResult(PHOTO_REQUEST_TXZ);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the generated dispatcher, which then calls takePhotoPermission or
        // one of the denied handlers below.
        UserInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showWhy(PermissionRequest request) {
        // Continues the permission request at once, without showing the user an explanation first.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showDenied() {
        // Denial and "never ask again" show the same dialog, which offers to open the app's
        // settings.
        showRationaleDialog("拍照时需要开启访问相机权限,请前往设置中开启相机权限！");
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void showNotAsk() {
        showRationaleDialog("拍照时需要开启访问相机权限,请前往设置中开启相机权限！");
    }

    /**
     * The dialog cannot be dismissed by tapping outside; the positive button opens system settings
     * in a new task, and the negative button only closes the dialog.
     */
    private void showRationaleDialog(String message) {
        new AlertDialog.Builder(this)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            // On API 9 and later, the app-details settings screen is opened for
                            // this package through a package: URI.
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }
}
