/*
 * Hosts the app's four bottom tabs and prepares the face SDK on start. onCreate fills the shared
 * liveness action list, builds the SDK config from a saved or default quality level, starts SDK
 * initialization, and asks for camera and storage permissions. Tabs are fragments created lazily
 * into one container, then hidden or shown by showFragment, with selPosition saved across
 * recreation and the fragments found again by tag. On a fresh start the presenter fetches the
 * agreement and calls back setAgreement, which may show an update dialog. The SDK is released in
 * onDestroy.
 */
package com.telnolix.smallappliances.function.main;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.baidu.face.manager.QualityConfigManager;
import com.telnolix.smallappliances.baidu.face.model.QualityConfig;
import com.telnolix.smallappliances.baidu.face.utils.SharedPreferencesUtil;
import com.telnolix.smallappliances.entity.AgreementModel;
import com.telnolix.smallappliances.function.main.beautyskin.BeautySkinFragment;
import com.telnolix.smallappliances.function.main.essence.EssenceFragment;
import com.telnolix.smallappliances.function.main.my.MineFragment;
import com.telnolix.smallappliances.function.main.secret.SecretFragment;
import com.telnolix.smallappliances.view.AgreementUpdateDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.SPUtils;

import java.util.ArrayList;

public class MainActivity extends CommonActivity implements
		MainContract.View {

	private static final String TAG = MainActivity.class.getSimpleName();
	@BindView(R.id.iv_skin_beauty)
	ImageView ivSkinBeauty;
	@BindView(R.id.tv_skin_beauty)
	TextView tvSkinBeauty;
	@BindView(R.id.iv_DJM)
	ImageView ivDJM;
	@BindView(R.id.tv_DJM)
	TextView tvDJM;
	@BindView(R.id.iv_video)
	ImageView ivVideo;
	@BindView(R.id.tv_video)
	TextView tvVideo;
	@BindView(R.id.iv_my)
	ImageView ivMy;
	@BindView(R.id.tv_my)
	TextView tvMy;
	@BindView(R.id.fl_fragment)
	FrameLayout flFragment;
	@BindView(R.id.nav_view)
	BottomNavigationView navView;
	/**
	 * Created lazily by getPresenter and used for the agreement request on a fresh start.
	 */
	private MainPresenter mMainPresenter;

	/**
	 * Tab fragments; each stays null until its tab is first shown, and after recreation it is
	 * recovered from the fragment manager by tag.
	 */
	private BeautySkinFragment mBeautySkinFragment;
	private EssenceFragment mEssenceFragment;
	private SecretFragment mSecretFragment;
	private MineFragment mMineFragment;

	/**
	 * The fragment now visible, hidden at the start of the next showFragment call; null before the
	 * first one.
	 */
	private Fragment mCurrentFragment;
	private AgreementUpdateDialog agreementDialog;

	private FragmentManager mFragmentManager;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mFragmentManager = getSupportFragmentManager();
		mContext = this;

		// The liveness list must be filled before initLicense, because setFaceConfig copies
		// AppApplication.livenessList into the SDK config.
		addActionLive();
		initLicense();
		requestPermissions(99);

		// After recreation the fragment manager still holds the earlier fragments, so they are
		// looked up by the same tags showFragment adds them with; leaving the fields null would
		// make showFragment add second copies into fl_fragment.
		if (savedInstanceState != null) {
			selPosition = savedInstanceState.getInt(SEL_POSITION, 0);
			mEssenceFragment = (EssenceFragment) mFragmentManager
					.findFragmentByTag("EssenceFragment");
			mBeautySkinFragment = (BeautySkinFragment) mFragmentManager
					.findFragmentByTag("BeautySkinFragment");
			mSecretFragment = (SecretFragment) mFragmentManager
					.findFragmentByTag("SecretFragment");
			mMineFragment = (MineFragment) mFragmentManager
					.findFragmentByTag("MineFragment");
			initView();
		}
		else {
			// The agreement is fetched only on a fresh start, not after recreation; mMainPresenter
			// must already be set through getPresenter at this point.
			initView();
			mMainPresenter.getAgreement();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}

	/**************************** 生成人脸识别授权文件 START ********************************************************/

	/**
	 * 添加活体动作
	 */
	private void addActionLive() {

        // Cleared first so that a second call, such as from a recreated activity, does not append
        // the same actions again.
        AppApplication.livenessList.clear();

		/* 单眨眼  */
		AppApplication.livenessList.add(LivenessTypeEnum.Eye);

		/* 1个张嘴， 1个向右转头 */
		AppApplication.livenessList.add(LivenessTypeEnum.Mouth);
		AppApplication.livenessList.add(LivenessTypeEnum.HeadRight);
	}

	/**
	 * 初始化sdk授权并初始化成功回调
	 */
	private void initLicense() {
		// If no quality config could be read, the SDK is not initialized at all and only a toast
		// is shown.
		boolean success = setFaceConfig();
		if (!success) {
			showToast("初始化失败 = json配置文件解析出错");
			return;
		}

		// 应用上下文
		// 申请License取得的APPID
		// assets目录下License文件名
		FaceSDKManager.getInstance().initialize(mContext, "your-license-id",
				"idl-license.face-android", new IInitCallback() {
					@Override
					public void initSuccess() {
						// Both callbacks move their work onto the UI thread before logging or
						// showing a toast.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.e(TAG, "初始化成功");
							}
						});
					}

					@Override
					public void initFailure(final int errCode, final String errMsg) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.e(TAG, "初始化失败 = " + errCode + " " + errMsg);
								showToast("初始化失败 = " + errCode + ", " + errMsg);
							}
						});
					}
				});
	}

	/**
	 * 按SharedPreference中保存的质量等级读取FaceSDK相应的设置参数
	 */
	private boolean setFaceConfig() {
		// The SDK's current config object is edited in place and set back at the end.
		FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

		SharedPreferencesUtil util = new SharedPreferencesUtil(mContext);
		// 质量检测

		int qulityValue = (int) util.getSharedPreference("quality_save", -1);
		if (qulityValue == -1) {
			qulityValue = AppApplication.qualityLevel;
		}
		QualityConfigManager qualityConfigManager = QualityConfigManager.getInstance();
		qualityConfigManager.readQualityFile(mContext.getApplicationContext(), qulityValue);
		QualityConfig qualityConfig = qualityConfigManager.getConfig();
		// A null config makes initLicense show the JSON parse error toast and skip SDK
		// initialization.
		if (qualityConfig == null) {
			return false;
		}

		config.setBlurnessValue(qualityConfig.getBlur()); // 模糊度范围 (0-1) 推荐小于0.7
		config.setBrightnessValue(qualityConfig.getMinIllum()); // 光照范围 (0-255) 推荐大于40
		config.setBrightnessMaxValue(qualityConfig.getMaxIllum()); // 光照范围 (0-255) 推荐小于200
		config.setOcclusionLeftEyeValue(qualityConfig.getLeftEyeOcclusion()); // 左眼遮挡范围 (0-1) 推荐小于0.5
		config.setOcclusionRightEyeValue(qualityConfig.getRightEyeOcclusion()); // 右眼遮挡范围 (0-1) 推荐小于0.5
		config.setOcclusionNoseValue(qualityConfig.getNoseOcclusion()); // 鼻子遮挡范围 (0-1) 推荐小于0.5
		config.setOcclusionMouthValue(qualityConfig.getMouseOcclusion()); // 嘴巴遮挡范围 (0-1) 推荐小于0.5
		config.setOcclusionLeftContourValue(qualityConfig.getLeftContourOcclusion()); // 左脸颊遮挡范围 (0-1) 推荐小于0.5
		config.setOcclusionRightContourValue(qualityConfig.getRightContourOcclusion()); // 右脸颊遮挡范围 (0-1) 推荐小于0.5
		config.setOcclusionChinValue(qualityConfig.getChinOcclusion()); // 下巴遮挡范围 (0-1) 推荐小于0.5
		config.setHeadPitchValue(qualityConfig.getPitch()); // 姿态角（抬头含义） 范围 (-45-45) 推荐-15-15
		config.setHeadYawValue(qualityConfig.getYaw()); // 姿态角（旋转含义） 范围 (-45-45) 推荐-15-15
		config.setHeadRollValue(qualityConfig.getRoll()); // 姿态角（低头含义） 范围 (-45-45) 推荐-15-15
		// From here on the values are fixed and do not depend on the quality level; only the
		// thresholds above do.
		int minFaceSize = 200;
		config.setMinFaceSize(minFaceSize); // 支持的最小人脸 (80-200)
		float notFaceValue = 0.6f; // 人脸状态 范围（0-1） 推荐大于0.6
		config.setNotFaceValue(notFaceValue);
		// 活体

		float livenessValue = 0.7f; // 活体范围 (0-1) 推荐大于0.7
		config.setEyeClosedValue(livenessValue);
		int imageNum = 3;
		config.setCacheImageNum(imageNum); // 抓拍数量 (1-5)
		// The action list and the random and sound flags are read from AppApplication now, so they
		// reflect addActionLive and the application-wide settings at this moment.
		config.setLivenessTypeList(AppApplication.livenessList);
		config.setLivenessRandom(AppApplication.isLivenessRandom);
		config.setSound(AppApplication.isOpenSound);

		config.setScale(1f); // 人脸框与屏幕的比率（用于调节人脸框的大小）
		config.setCropHeight(640); // 截图高度（用于调节截图的清晰度）
		config.setCropWidth(480); // 截图宽度（用于调节截图的清晰度）
		config.setEnlargeRatio(1.5f); // 截图的人脸框比率（用于调节截图的人脸框）

		config.setSecType(0); // 类统一设置具体判别参照FaceVerifyTypeEnum类

		// 其他可能会用到的参数
		config.setTimeDetectModule(15000); // 单个动作超时时间（通常用于调节活体超时时间）
		config.setFaceFarRatio(0.4f); // 区别前后景的人脸框与屏幕的比例（小于该比列是背景人脸不抓拍）
		config.setFaceClosedRatio(1.0f); // 区别前后景的人脸框与屏幕的比例（大于该比列是背景人脸不抓拍）

		// Writes the edited config back; returning true lets initLicense go on to initialize the
		// SDK.
		FaceSDKManager.getInstance().setFaceConfig(config);
		return true;
	}
	/**************************** 生成人脸识别授权文件 END ********************************************************/

	@Override
	public BasicsPresenter getPresenter() {
		// Creates the presenter on the first call and returns the same instance afterwards.
		return mMainPresenter == null ? mMainPresenter = new MainPresenter(this) : mMainPresenter;
	}

	private static final String SEL_POSITION = "sel_position";

	/**
	 * Index of the selected tab, 0 to 3; saved in onSaveInstanceState and restored in onCreate.
	 */
	private int selPosition = 0;

	private void initView() {
		showFragment(selPosition);
	}

	/**
	 * Callers pass only 0 to 3, one per tab layout; each case picks that tab's icon and label for
	 * highlighting. A fragment is added with its tag on first use and only shown afterwards, so
	 * its state survives tab switches. Example: moving from tab 0 to tab 2 for the first time
	 * hides the skin fragment and adds SecretFragment.
	 */
	private void showFragment(int index) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		if (mCurrentFragment != null) {
			transaction.hide(mCurrentFragment);
		}
		ImageView imageView = null;
		TextView textView = null;
		switch (index) {
			case 0:
				textView = tvSkinBeauty;
				imageView = ivSkinBeauty;
				if (mBeautySkinFragment == null) {
					mBeautySkinFragment = new BeautySkinFragment();
					transaction.add(R.id.fl_fragment, mBeautySkinFragment, "BeautySkinFragment");
				}
				else {
					transaction.show(mBeautySkinFragment);
				}
				mCurrentFragment = mBeautySkinFragment;
				break;
			case 1:
				textView = tvDJM;
				imageView = ivDJM;
				if (mEssenceFragment == null) {
					mEssenceFragment = new EssenceFragment();
					transaction.add(R.id.fl_fragment, mEssenceFragment, "EssenceFragment");
				}
				else {
					transaction.show(mEssenceFragment);
				}
				mCurrentFragment = mEssenceFragment;
				break;
			case 2:
				textView = tvVideo;
				imageView = ivVideo;
				if (mSecretFragment == null) {
					mSecretFragment = new SecretFragment();
					transaction.add(R.id.fl_fragment, mSecretFragment, "SecretFragment");
				}
				else {
					transaction.show(mSecretFragment);
				}
				mCurrentFragment = mSecretFragment;
				break;
			case 3:
				textView = tvMy;
				imageView = ivMy;
				if (mMineFragment == null) {
					mMineFragment = new MineFragment();
					transaction.add(R.id.fl_fragment, mMineFragment, "MineFragment");
				}
				else {
					transaction.show(mMineFragment);
				}
				mCurrentFragment = mMineFragment;
				break;
		}
		setChangeBg(imageView, textView);
		// commitAllowingStateLoss lets the switch go through even after onSaveInstanceState, at
		// the cost of the change being lost if the activity is then recreated.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void setAgreement(AgreementModel agreementModel) {
		// The dialog appears only when the status is 1 and the received update time differs from
		// the one stored under update_quit; stored A and received A shows nothing, received B
		// shows the dialog.
		if (agreementModel != null) {
			if (agreementModel.getIsStatus() == 1) {
				if (!agreementModel.getUpdateTime().equals(SPUtils.get(this, "update_quit", ""))) {
					agreementDialog = new AgreementUpdateDialog(this, agreementModel);
					agreementDialog.show();
				}
			}
		}
	}

	/**
	 * selPosition is set before showFragment so a later state save records the tab now shown.
	 */
	@OnClick({R.id.lyt_skin_beauty, R.id.lyt_DJM, R.id.lyt_video, R.id.lyt_my})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.lyt_skin_beauty:
				selPosition = 0;
				showFragment(0);
				break;
			case R.id.lyt_DJM:
				selPosition = 1;
				showFragment(1);
				break;
			case R.id.lyt_video:
				selPosition = 2;
				showFragment(2);
				break;
			case R.id.lyt_my:
				selPosition = 3;
				showFragment(3);
				break;
		}
	}

	/**
	 * 改变底部导航栏选中状态
	 */
	private void setChangeBg(ImageView imageView, TextView textView) {
		// All eight views are cleared before the chosen pair is selected, so exactly one tab is
		// highlighted; both arguments must be non-null.
		ivSkinBeauty.setSelected(false);
		tvSkinBeauty.setSelected(false);
		ivDJM.setSelected(false);
		tvDJM.setSelected(false);
		ivVideo.setSelected(false);
		tvVideo.setSelected(false);
		ivMy.setSelected(false);
		tvMy.setSelected(false);
		imageView.setSelected(true);
		textView.setSelected(true);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		agreementDialog = null;
		// 释放接口，请在应用停止检测时使用
		FaceSDKManager.getInstance().release();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SEL_POSITION, selPosition);
	}

	/**
	 * toast
	 *
	 * @param text
	 */
	private void showToast(String text) {
		// The toast is created with empty text and then given the real text through setText.
		Toast toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
		toast.setText(text);
		toast.show();
	}

	/**
	 * 请求Android M及以上系统权限
	 */
	public void requestPermissions(int code) {
		try {
			// Below Android M permissions are granted at install, so nothing is requested there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Android M Permission check
				ArrayList<String> requestPerssionArr = new ArrayList<String>();
				// 相机判断
				int hasCamrea = checkSelfPermission(Manifest.permission.CAMERA);
				if (hasCamrea != PackageManager.PERMISSION_GRANTED) {
					requestPerssionArr.add(Manifest.permission.CAMERA);
				}
				// 读取文件判断
				int hasSdcardRead = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
				if (hasSdcardRead != PackageManager.PERMISSION_GRANTED) {
					requestPerssionArr.add(Manifest.permission.READ_EXTERNAL_STORAGE);
				}
				// 写文件判断
				int hasSdcardWrite = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (hasSdcardWrite != PackageManager.PERMISSION_GRANTED) {
					requestPerssionArr.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
				// Only the permissions not yet granted are requested, in one call with the given
				// code; nothing is asked when all three are already held.
				if (requestPerssionArr.size() >= 1) {
					String[] requestArray = new String[requestPerssionArr.size()];
					for (int i = 0; i < requestArray.length; i++) {
						requestArray[i] = requestPerssionArr.get(i);
					}
					//动态申请权限
					requestPermissions(requestArray, code);
				}
			}
		}
		catch (Exception e) {
			// Failures are only printed, and the activity carries on without the permissions.
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
			}
		}
	}


}
