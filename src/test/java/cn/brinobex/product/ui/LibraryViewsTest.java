package cn.brinobex.product.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.content.Context;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.product.databinding.AppTitleViewLayBinding;
import com.brinobex.product.databinding.LogcatFileFragBinding;
import com.brinobex.product.view.shape.ShapeTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import cn.brinobex.product.R;
import cn.brinobex.product.ui.click.ClickView;
import cn.brinobex.product.ui.itemDecoration.RecyclerViewItemDecoration;
import cn.brinobex.product.ui.shape.ShapeView;

@RunWith(RobolectricTestRunner.class)
public class LibraryViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static boolean touch(View view, float x, float y) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        return view.dispatchTouchEvent(down);
    }

    @Test
    public void radiusViewTakesTouchesOnlyInsideItsRoundedCorners() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.radius, "40px").build();
        RadiusView view = new RadiusView(activity, attrs);
        view.setClickable(true);
        layout(view, 200, 200);
        view.invalidate();
        assertFalse(touch(view, 2, 2));
        assertTrue(touch(view, 100, 100));
    }

    @Test
    public void radiusViewsKeepTheColorOrImageOfTheirXmlBackground() {
        List<BiFunction<Context, AttributeSet, View>> kinds = Arrays.asList(RadiusView::new, RadiusTextView::new,
                RadiusClipLinearLayout::new, RadiusClipRelativeLayout::new, RadiusClipFrameLayout::new);
        for (BiFunction<Context, AttributeSet, View> kind : kinds) {
            View faded = kind.apply(activity, Robolectric.buildAttributeSet()
                    .addAttribute(android.R.attr.background, "#80ff0000").build());
            layout(faded, 50, 50);
            GradientDrawable background = (GradientDrawable) faded.getBackground();
            assertEquals(0x80ff0000, background.getColor().getDefaultColor());
            assertEquals(255, background.getAlpha());

            View button = kind.apply(activity, Robolectric.buildAttributeSet()
                    .addAttribute(android.R.attr.background, "@android:drawable/btn_default").build());
            layout(button, 50, 50);
            assertTrue(button.getBackground() instanceof StateListDrawable);
        }
    }

    @Test
    public void scaleImageViewTakesHeightFromWidth() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.scale_type, "width")
                .addAttribute(R.attr.scale_fix_width, "16")
                .addAttribute(R.attr.scale_fix_height, "9").build();
        ScaleImageView view = new ScaleImageView(activity, attrs);
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(180, view.getMeasuredHeight());
    }

    @Test
    public void clickViewSwallowsAClickWithinTheInterval() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.click_interval, "1000").build();
        ClickView view = new ClickView(activity, attrs);
        AtomicInteger clicks = new AtomicInteger();
        view.setOnClickListener(v -> clicks.incrementAndGet());
        view.performClick();
        view.performClick();
        assertEquals(1, clicks.get());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        view.performClick();
        assertEquals(2, clicks.get());
    }

    @Test
    public void shapeViewsBuildTheirBackgroundFromAttributesAndSetters() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shape_background_color, "#ff0000")
                .addAttribute(R.attr.shape_radius, "8px").build();
        ShapeView javaView = new ShapeView(activity, attrs);
        layout(javaView, 50, 50);
        GradientDrawable background = (GradientDrawable) javaView.getBackground();
        assertEquals(Color.RED, background.getColor().getDefaultColor());
        assertEquals(8f, background.getCornerRadii()[0], 0f);

        ShapeTextView kotlinView = new ShapeTextView(activity, attrs);
        kotlinView.setShapeBackgroundColor(Color.BLUE);
        assertEquals(Color.BLUE, ((GradientDrawable) kotlinView.getBackground()).getColor().getDefaultColor());
        assertEquals(8, kotlinView.getRadius());
    }

    @Test
    public void switchButtonTellsTheListenerOnlyOfClicks() {
        SwitchButton button = new SwitchButton(activity);
        AtomicInteger calls = new AtomicInteger();
        button.setOnCheckedChangeListener((view, isChecked) -> calls.incrementAndGet());
        button.setChecked(true);
        assertEquals(0, calls.get());
        button.performClick();
        assertEquals(1, calls.get());
        assertFalse(button.isChecked());
    }

    private static RecyclerView list(Activity activity, RecyclerView.LayoutManager manager, int count) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView text = new TextView(parent.getContext());
                text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        return recyclerView;
    }

    @Test
    public void itemDecorationOffsetsAtListEnds() {
        RecyclerView linear = list(activity, new LinearLayoutManager(activity), 3);
        linear.addItemDecoration(new RecyclerViewItemDecoration(5, Color.GRAY, false, false));
        activity.setContentView(linear);
        layout(linear, 300, 600);
        RecyclerView.LayoutManager lm = linear.getLayoutManager();
        assertEquals(0, lm.getTopDecorationHeight(linear.getChildAt(0)));
        assertEquals(5, lm.getBottomDecorationHeight(linear.getChildAt(0)));
        assertEquals(5, lm.getBottomDecorationHeight(linear.getChildAt(1)));
        assertEquals(0, lm.getBottomDecorationHeight(linear.getChildAt(2)));

        RecyclerView grid = list(activity, new GridLayoutManager(activity, 2), 4);
        grid.addItemDecoration(new RecyclerViewItemDecoration(5, Color.GRAY, true));
        activity.setContentView(grid);
        layout(grid, 300, 600);
        RecyclerView.LayoutManager gm = grid.getLayoutManager();
        assertEquals(5, gm.getLeftDecorationWidth(grid.getChildAt(0)));
        assertEquals(5, gm.getRightDecorationWidth(grid.getChildAt(1)));
        assertEquals(5, gm.getTopDecorationHeight(grid.getChildAt(0)));
        assertEquals(5, gm.getBottomDecorationHeight(grid.getChildAt(3)));
    }

    @Test
    public void theTitleBarCentresItsTitle() {
        com.brinobex.product.view.AppTitleView bar = new com.brinobex.product.view.AppTitleView(activity);
        TextView title = bar.findViewById(com.brinobex.product.R.id.center_text);
        title.setText("Safe areas");
        layout(bar, 360, 48);
        assertTrue(title.getWidth() > 0);
        assertEquals(180, (title.getLeft() + title.getRight()) / 2);
    }

    @Test
    public void libraryLayoutsBindTheirViews() {
        FrameLayout parent = new FrameLayout(activity);
        AppTitleViewLayBinding title = AppTitleViewLayBinding.inflate(LayoutInflater.from(activity), parent, true);
        assertEquals(parent.getChildAt(0), title.getRoot());
        LogcatFileFragBinding frag = LogcatFileFragBinding.inflate(LayoutInflater.from(activity));
        assertEquals(frag.list, frag.getRoot().findViewById(com.brinobex.product.R.id.list));
    }
}
