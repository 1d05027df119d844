/*
 * Launch activity that, on API 23 and up, first makes sure phone-state and storage permissions are
 * granted, then picks a splash path from AppActivity.market. The listed markets that show no
 * splash, and any market not matched, go straight to AppActivity through switchToMain, which also
 * finishes this activity. For the xiaomi branch a Mimo splash worker loads and shows into a
 * container, and dismissal, failure or an exception all switch to the main activity. mCanJump
 * makes any return to the foreground after the first resume jump to the main activity as well. A
 * refused permission sends the user to the app's settings page instead of starting the game.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.garrino.game.telecom.R;
import com.xiaomi.ad.common.pojo.AdType;
import com.garrino.game.mypay.Debug;
import com.garrino.game.mypay.MyConfig;

import java.util.ArrayList;
import java.util.List;

public class SplashAdActivity extends Activity {
    /**
     * Matched in onRequestPermissionsResult to recognise this activity's own request.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Holds only the permissions not yet granted, so the dialog asks for just those;
     * checkAndRequestPermissions is its only writer.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    private ViewGroup mContainer;                  // 展示广告的container
    private IAdWorker mWorker;
    private static final int FETCH_TIME_OUT = 3000;   // 拉取广告的超时时长：3秒

    /**
     * False until the first onResume, which follows onCreate, has run; every later onResume calls
     * switchToMain at once.
     */
    private boolean mCanJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runtime permissions exist from API 23; below that, grants are made at install time, so
        // initialisation runs directly.
        if (Build.VERSION.SDK_INT>=23) {
            checkAndRequestPermissions();
        }
        else 
        {
            initData();
        }
    }

    private void initData(){
        String market = AppActivity.market;
        // These four markets show no splash here and go straight to the main activity.
        if ((market == "huawei") || (market == "nubia") || (market == "meizu") || (market == "vivo")) {
            switchToMain();
        } else if (market == "xiaomi") {
            splashXiaomi();
        } else if (market == "oppo") {
            splashOppo();
        } else if (market == "uc") {
            splashUc();
        } else {
            // Any market not matched above also goes straight to the main activity.
            switchToMain();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCanJump) {
            switchToMain();
        }
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // mWorker is set only on the xiaomi path; on the other paths the resulting exception
            // is ignored.
            mWorker.recycle();
        } catch (Exception e) {

        }
    }

    private void splashXiaomi() {
        // The layout must contain splash_ad_container, which the worker fills with the ad.
        setContentView(R.layout.splashad);
        mContainer = this.findViewById(R.id.splash_ad_container);
        try {
            mWorker = AdWorkerFactory.getAdWorker(this, mContainer, new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    Debug.print("onAdPresent");
                }

                @Override
                public void onAdClick() {
                    Debug.print("onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Debug.print("onAdDismissed");

                    // 开发者可在此处收到关闭广告的回调，进行跳转或者其他逻辑操作
                    switchToMain();
                }

                @Override
                public void onAdFailed(String s) {
                	Debug.print("ad fail message : " + s);
                    // A failed fetch does not block startup; the app continues to the main
                    // activity.
                    switchToMain();
                }

                @Override
                public void onAdLoaded(int i) {
                    // nothing to do
                }

                @Override
                public void onStimulateSuccess() {
                }
            }, AdType.AD_SPLASH);
            // Loads and shows in one call; the listener above decides when to leave.
            mWorker.loadAndShow(MyConfig.splashid);
        } catch (Exception e) {
        	e.printStackTrace();
            // Hiding the container also stops dispatchKeyEvent from consuming Back.
            mContainer.setVisibility(View.GONE);
            switchToMain();
        }
    }

    private void splashOppo() {
        // Sets a layout only; this branch creates no ad worker and does not call switchToMain.
        setContentView(com.garrino.game.islandhero.R.layout.activity_splash);
   
    }

    private void splashUc() {

    }

    private void switchToMain() {
        Intent intent = new Intent();  
        intent.setClass(this, AppActivity.class);  
        startActivity(intent);
        // finish removes the splash from the back stack, so Back in the main activity does not
        // return here.
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // 广告展示时屏蔽back键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mContainer != null && mContainer.getVisibility() == View.VISIBLE) {
            // Back is consumed while the ad container is visible; once it is hidden, or while
            // mContainer is still null on the other paths, keys pass on.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

@Override
public boolean onKeyDown(int keyCode, KeyEvent event)
{
	// Runs only for keys that dispatchKeyEvent let through; returning true stops the default Back
	// handling, so Back never closes this activity.
	if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK)
	{
		return true;
	}
	return super.onKeyDown(keyCode, event);
}

    private void checkAndRequestPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // With nothing missing, no dialog is shown and the splash flow starts directly.
        if (mNeedRequestPMSList.size() == 0) {
            initData();
        } else {
            ActivityCompat.requestPermissions(this, mNeedRequestPMSList.toArray(new String[0]), REQUEST_PERMISSIONS_CODE);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE: {
                // Checks both permissions again instead of reading grantResults, so refusing
                // either one counts as a denial.
                if (hasNecessaryPMSGranted()) {
                    initData();
                } else {
                    Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                    // Opens this app's details page in system settings so the user can grant the
                    // permissions, then closes the splash without starting the game.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    finish();
                }
                break;
            }
        }
    }


    private boolean hasNecessaryPMSGranted() {
        // True only when READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are both granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

}
