package rubikstudio.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.model.WheelItem;

/**
 * Stand-in for the lucky wheel widget (no registry serves it): draws one slice per item and, after
 * a spin of round x 1 s, tells the listener the index it was sent to.
 */
public class LuckyWheelView extends View {
    private final List<WheelItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int round = 1;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<WheelItem> data) {
        items.clear();
        items.addAll(data);
        invalidate();
    }

    public void setRound(int round) {
        // Here round only sets the delay in seconds before the listener is called, whereas the
        // LuckyWheel library uses it as the number of full turns.
        this.round = round;
    }

    public void setTouchEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Spins to the target index. */
    public void startLuckyWheelWithTargetIndex(final int index) {
        // The drawing never rotates here; the listener just gets the index after the delay,
        // whereas the library animates the wheel to that slice first.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            setEnabled(true);
            if (listener != null) {
                listener.LuckyRoundItemSelected(index);
            }
        }, round * 1000L);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        bounds.set(0, 0, size, size);
        float sweep = 360f / items.size();
        paint.setTextSize(size / 14);
        for (int i = 0; i < items.size(); i++) {
            paint.setColor(items.get(i).color);
            canvas.drawArc(bounds, i * sweep, sweep, true, paint);
            double mid = Math.toRadians(i * sweep + sweep / 2);
            paint.setColor(Color.BLACK);
            canvas.drawText(items.get(i).text, (float) (size / 2 + Math.cos(mid) * size / 3) - size / 20,
                    (float) (size / 2 + Math.sin(mid) * size / 3), paint);
        }
    }

    /** Told which index the wheel stopped at. */
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }
}
