/*
 * Shows how many levels the player passed, which arrives as the "passnum" extra. The award button
 * opens a dialog with either a prize text or, below 12 passes, a refusal. The prize is drawn once
 * in onCreate by getAward and kept in awardTips for doclick. Confirming the dialog restarts the
 * game screen and closes this one, and Back must be pressed twice within two seconds to leave.
 */
package com.example.kantudemo.findgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.kantudemo.R;
import com.example.kantudemo.until.ToastUntil;

import java.util.Random;

public class AwardActivity extends Activity {

    private TextView passNumTv;
    private Handler handler = new Handler();
    private boolean exitsystem;
    private int passnum;
    private String awardTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_award);
        // Defaults to 0 when the extra is absent, which doclick treats as ineligible.
        passnum = getIntent().getIntExtra("passnum", 0);
        initview();
        passNumTv.setText("通过关卡次数为：" + passnum);
        //获取抽奖的信息
        awardTips = getAward();
    }

    private void initview() {
        passNumTv = findViewById(R.id.passnum_tv);
    }

    public void doclick(View v) {
        if (v.getId() == R.id.getAward_bt) {
            // With 11 or fewer passes, the refusal replaces the prize drawn in onCreate.
            if (passnum < 12) {
                awardTips = "很抱歉，您未达到抽奖的资格。";
            }
            // The dialog is not cancelable, so only its buttons close it; Cancel just dismisses it
            // and leaves this screen open.
            new AlertDialog.Builder(this).setMessage(awardTips + ",是否重新开始游戏").setTitle("温馨提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(AwardActivity.this, StartGameActivity2.class));
                    finish();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setCancelable(false).create().show();

        }
    }


    public String getAward() {
        Random r = new Random();
        // nextInt(10) yields 0 to 9, and values 1 to 4 map to a points prize while the other six
        // fall to the default; for example, 7 gives the iron-pie message.
        int i = r.nextInt(10);
        String award = "";
        switch (i) {
            case 1:
                award = "恭喜你获得综合积分：8888";

                break;
            case 2:
                award = "恭喜你获得积分：6666";
                break;
            case 3:
                award = "恭喜你获得积分：4444";
                break;
            case 4:
                award = "恭喜你获得积分：2222";
                break;
            default:
                award = "很抱歉，天上掉下一块馅饼，但是是铁的。";
                break;
        }
        return award;
    }

    @Override
    public void onBackPressed() {

        // The first press only sets exitsystem and shows a hint; a second press while the flag is
        // still set leaves the screen.
        if (exitsystem) {
            super.onBackPressed();
            finish();
        } else {
            ToastUntil.show(this, "再点击一次退出", 100);
            exitsystem = true;
        }
        // Every press schedules a reset after 2000 ms, so two presses must fall within that window
        // to exit.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitsystem = false;
            }
        }, 2000);
    }
}
