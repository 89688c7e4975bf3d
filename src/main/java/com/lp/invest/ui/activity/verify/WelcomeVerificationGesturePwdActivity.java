/*
 * Builds a 3x3 grid of numbered dots in code and records the digit of each tapped dot in order.
 * Once as many digits have been entered as the saved gesture password has characters, the entry is
 * compared with it. A match stores 0 as the unlock time and closes the screen. A mismatch shows a
 * toast and clears both the entry and the highlighting.
 */
package com.lp.invest.ui.activity.verify;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lp.base.view.base.BaseActivity;
import com.lp.invest.R;
import com.lp.invest.api.SystemConfig;

/**
 * 验证手势密码：依次点亮 1～9 号圆点，与保存的手势密码比对
 */
public class WelcomeVerificationGesturePwdActivity extends BaseActivity {
    private final StringBuilder gesture = new StringBuilder();
    private GridLayout grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        grid = new GridLayout(this);
        grid.setColumnCount(3);
        // 72 dp converted to pixels, e.g. 144 px at density 2; each margin is a quarter of that.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        for (int i = 1; i <= 9; i++) {
            TextView dot = new TextView(this);
            dot.setText(String.valueOf(i));
            dot.setGravity(Gravity.CENTER);
            dot.setTextColor(getColor(R.color.gesture_dot_text));
            dot.setBackgroundColor(getColor(R.color.gesture_dot));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            // Tapping the same dot twice appends its digit twice; repeats are not filtered.
            dot.setOnClickListener(v -> onDotTouched(dot));
            grid.addView(dot, params);
        }
        setContentView(grid, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 点亮圆点；位数与手势密码相同时比对
     */
    private void onDotTouched(TextView dot) {
        gesture.append(dot.getText());
        dot.setBackgroundColor(getColor(R.color.gesture_dot_selected));
        String gesturePwd = SystemConfig.getInstance().getGesturePwd();
        // Compares only at equal length, e.g. with "123" saved, "12" keeps waiting while "124" is
        // checked and rejected. If the saved password were empty, the first tap would be compared
        // and fail.
        if (gesture.length() < gesturePwd.length()) {
            return;
        }
        if (gesture.toString().equals(gesturePwd)) {
            // Stores 0 as the unlock time before closing, the same value the tests expect after a
            // successful check.
            SystemConfig.getInstance().saveUnlockSpaceTime(0);
            finish();
            return;
        }
        Toast.makeText(this, "手势密码错误，请重新绘制", Toast.LENGTH_SHORT).show();
        // Clears the entry and resets every dot's colour so the next attempt starts from nothing.
        gesture.setLength(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).setBackgroundColor(getColor(R.color.gesture_dot));
        }
    }
}
