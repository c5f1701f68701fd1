/*
 * Runs the timed game, a square grid of colored cells in which the player must tap the cell at the
 * answer index, the only one showing the answer image. Grid size, color, answer index and pass
 * count live in the GameInfo that this activity shares with the GameControl instance through
 * game.info. The activity rereads that object on every redraw. GameControl reports the countdown
 * back through getTime and gameOver, and gameOver hands the pass count to AwardActivity. A wrong
 * tap plays the sound loaded at start-up.
 */
package com.example.kantudemo.findgame;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kantudemo.R;
import com.example.kantudemo.entity.GameInfo;
import com.example.kantudemo.until.GameControl;
import com.example.kantudemo.until.GameTimeListener;
import com.example.kantudemo.until.ToastUntil;

public class StartGameActivity2 extends Activity implements GameTimeListener {

    private TextView passNumTv;
    private TextView lastTimeTv;
    private GridView imgGv;
    private GameControl game;
    private MyGridviewAdapter adapter;
    private GameInfo info;
    private SoundPool soundPool;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_startgame);
        initview();
        // Allows up to 10 simultaneous streams on the system audio stream; the single sound loaded
        // next is the one a wrong tap plays.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(this, R.raw.error, 1);
        game = new GameControl(this);
        info = game.info;
        // Registers this activity so that countdown updates reach getTime and gameOver.
        game.setListener(this);
        // Columns equal rows and the adapter counts rows times rows cells, so the grid stays
        // square; for example, 2 rows give 2 columns and 4 cells.
        imgGv.setNumColumns(info.getRows());
        adapter = new MyGridviewAdapter();
        imgGv.setAdapter(adapter);

        setListener();
    }

    @Override
    protected void onDestroy() {
        // Frees the pool's native audio and the loaded sound, and stops the countdown, with the screen.
        soundPool.release();
        game.stop();
        super.onDestroy();
    }

    private void setListener() {
        imgGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == info.getAnswerIndex()) {
                    //关卡加一
                    //改变网格大小
                    //改变答案的索引
                    game.changeRows();
                    game.changeItemColor();
                    game.changeAnswerIndex();

                    // GameControl must update info before these two lines, because both the column
                    // count and the redrawn cells read the new rows, color and answer index from
                    // it.
                    imgGv.setNumColumns(info.getRows());
                    adapter.notifyDataSetChanged();
                    // passnum counts cleared levels, while the label shows the level now being
                    // played; for example, after the first hit passnum is 1 and the label reads 2.
                    info.setPassnum(info.getPassnum() + 1);
                    passNumTv.setText("当前关卡为：" + (info.getPassnum() + 1));

                } else {
                    ToastUntil.show(StartGameActivity2.this, "很抱歉，你选错了", Toast.LENGTH_SHORT);
                    // Plays sound ID 1 at full left and right volume, with priority 0, no loop and
                    // normal rate.
                    soundPool.play(1, 1, 1, 0, 0, 1);
                }
            }
        });
    }

    private void initview() {
        imgGv = findViewById(R.id.gridview_gv);
        passNumTv = findViewById(R.id.pass_tv);
        lastTimeTv = findViewById(R.id.lasttime_tv);

    }

    @Override
    public void getTime(int lastTime) {
        lastTimeTv.setText("剩余时间：" + lastTime + "s");
    }

    @Override
    public void gameOver() {
        lastTimeTv.setText("剩余时间：0s");
        ToastUntil.show(this, "时间到", Toast.LENGTH_SHORT);
        Intent i = new Intent(this, AwardActivity.class);
        // AwardActivity decides eligibility from this count.
        i.putExtra("passnum", info.getPassnum());
        startActivity(i);
        finish();
    }

    class MyGridviewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return info.getRows() * info.getRows();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Only newly created views are inflated and given a Holder; recycled views already
            // carry their Holder as the tag.
            if (convertView == null) {
                holder = new Holder();

                convertView = View.inflate(StartGameActivity2.this, R.layout.home_gridview_item, null);
                holder.image = convertView.findViewById(R.id.gridpic);
                convertView.setTag(holder);
            }
            holder = (Holder) convertView.getTag();
            // Reserves 3 px per column and splits the rest evenly by integer division; for
            // example, a 600 px grid with 3 rows gives 591 px and cells 197 px wide.
            int gvwidth = imgGv.getWidth() - info.getRows() * 3;
            holder.image.setBackgroundColor(info.getItem_bgcolor());

            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(gvwidth / info.getRows(), gvwidth / info.getRows());
            //答案的索引
            int index = info.getAnswerIndex();
            // Every cell shares one background color and size, so the image is what marks the
            // answer cell.
            if (position == index) {
                holder.image.setImageResource(info.getGvitem_bg()[0]);
            } else {
                holder.image.setImageResource(info.getGvitem_bg()[1]);
            }
            holder.image.setLayoutParams(ll);
            return convertView;
        }

        class Holder {
            private ImageView image;
        }
    }


    private boolean exitsystem;

    @Override
    public void onBackPressed() {

        if (exitsystem) {
            // Ends the whole app process rather than just this activity.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            ToastUntil.show(this, "再点击一次退出", 100);
            exitsystem = true;
        }
        // Each press schedules a 2000 ms reset, so exiting takes two presses within that time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitsystem = false;
            }
        }, 2000);
    }
}
