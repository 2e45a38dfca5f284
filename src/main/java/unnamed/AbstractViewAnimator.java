/*
 * Holds the view to animate, a duration in milliseconds and a list that registerAnimator appends
 * to. Each step method, from fadeToStartColor to slideOut, is empty here, so a step does nothing
 * unless a subclass overrides it.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Base of the animators that move or recolour one view; subclasses override the steps they play. */
public class AbstractViewAnimator {
    protected View target;
    protected int animationDuration;
    protected boolean disabled = false;
    protected final List<Animator> animators = new ArrayList<>();

    /**
     * Leaves target null and the duration 0, so getMView returns null until a subclass assigns
     * target.
     */
    public AbstractViewAnimator() {
    }

    public AbstractViewAnimator(View view, int animationDurationMillis) {
        this.target = view;
        this.animationDuration = animationDurationMillis;
    }

    public View getMView() {
        return target;
    }

    protected void registerAnimator(Animator animator) {
        animators.add(animator);
    }

    public void fadeToStartColor() {
    }

    public void showStartColor() {
    }

    public void fadeToShadowColor() {
    }

    public void resetPosition() {
    }

    public void slideIn() {
    }

    public void slideOut() {
    }
}
