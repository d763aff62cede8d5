/*
 * Implements the base class's transition hooks on top of the support library's Transition and
 * TransitionSet, taking every transition as a plain Object and casting it. Some methods combine
 * transitions into sets. Others rewrite target views across nested sets by recursing into each
 * child and changing only leaf transitions for which hasSimpleTarget is false. The rest attach
 * callbacks that supply an epicenter rect or change targets or visibility. Methods differ on null:
 * some ignore a null transition, while others cast it and call it directly.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.graphics.Rect;
import android.support.transition.Transition;
import android.support.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TransitionUtilsImpl extends TransitionImplBase {

    // True when the transition targets views by id, name or type
    private static boolean hasSimpleTarget(Transition transition) {
        return !isNullOrEmpty(transition.f())
                || !isNullOrEmpty(transition.h())
                || !isNullOrEmpty(transition.i());
    }

    /**
     * Adds each non-null argument in enter, shared, exit order; when all three are null the result
     * is an empty set, not null.
     */
    @Override
    public Object wrapTransitions(Object enter, Object shared, Object exit) {
        TransitionSet transitionSet = new TransitionSet();
        if (enter != null) {
            transitionSet.a((Transition) enter);
        }
        if (shared != null) {
            transitionSet.a((Transition) shared);
        }
        if (exit != null) {
            transitionSet.a((Transition) exit);
        }
        return transitionSet;
    }

    @Override
    public void beginDelayedTransition(ViewGroup sceneRoot, Object transition) {
        TransitionHelper.beginDelayedTransition(sceneRoot, (Transition) transition);
    }

    /**
     * A null transition is ignored. The rect is captured by reference and tested inside the
     * callback, so a null or empty rect yields null, and bounds written into it later are seen on
     * the next call.
     */
    @Override
    public void setEpicenterRect(Object transition, final Rect epicenter) {
        if (transition != null) {
            ((Transition) transition).a(new Transition.b() {
                @Override
                public Rect a(Transition transition) {
                    return epicenter == null || epicenter.isEmpty() ? null : epicenter;
                }
            });
        }
    }

    /**
     * Screen bounds are measured once here, so the callback keeps returning them even if the view
     * moves. A null view changes nothing, but a non-null view requires a non-null transition.
     */
    @Override
    public void setEpicenterView(Object transition, View view) {
        if (view != null) {
            final Rect epicenter = new Rect();
            getBoundsOnScreen(view, epicenter);

            ((Transition) transition).a(
                    new Transition.b() {
                        @Override
                        public Rect a(Transition transition) {
                            return epicenter;
                        }
                    });
        }
    }

    /**
     * The transition must be a TransitionSet. Its g() list is cleared and rebuilt from each view
     * in subViewsToAdd plus that view's descendants, followed by hiddenContained. hiddenContained
     * is also appended to the caller's subViewsToAdd before that list is passed down through
     * addTargetsRecursive.
     */
    @Override
    public void replaceTargets(Object transition, View hiddenContained, ArrayList<View> subViewsToAdd) {
        TransitionSet set = (TransitionSet) transition;

        final List<View> targets = set.g();
        targets.clear();
        final int count = subViewsToAdd.size();
        for (int index = 0; index < count; index++) {
            addViewAndChildren(targets, subViewsToAdd.get(index));
        }
        targets.add(hiddenContained);
        subViewsToAdd.add(hiddenContained);
        addTargetsRecursive(set, subViewsToAdd);
    }

    @Override
    public void scheduleExitTransitions(Object transition, final Object enter, final ArrayList<View> enteringViews,
            final Object shared, final ArrayList<View> sharedViews, final Object exit,
            final ArrayList<View> exitingViews) {
        Transition t = (Transition) transition;
        // Only the d() callback does work: for each of enter, shared and exit that is non-null, it
        // calls updateTargetsRecursive with null newTargets, so matching leaves add nothing and
        // run only the loop over the fade targets.
        t.a(new Transition.c() {
            @Override
            public void a(Transition transition) {

            }

            @Override
            public void b(Transition transition) {

            }

            @Override
            public void c(Transition transition) {

            }

            @Override
            public void d(Transition transition) {
                if (enter != null) {
                    updateTargetsRecursive(enter, enteringViews, null);
                }
                if (shared != null) {
                    updateTargetsRecursive(shared, sharedViews, null);
                }
                if (exit != null) {
                    updateTargetsRecursive(exit, exitingViews, null);
                }
            }
        });
    }

    /**
     * A null transition is ignored. Sets are walked child by child. A leaf receives every view
     * through c() only when hasSimpleTarget is false and its g() list is empty, so a leaf that
     * already holds views keeps just those. Example: in a set of two leaves where one already
     * lists a view, only the other leaf receives the new views.
     */
    @Override
    public void addTargetsRecursive(Object transition, ArrayList<View> views) {
        Transition t = (Transition) transition;
        if (t != null) {
            if (t instanceof TransitionSet) {
                TransitionSet set = (TransitionSet) t;
                int transitionCount = set.r();
                for (int i = 0; i < transitionCount; i++) {
                    Transition child = set.b(i);
                    addTargetsRecursive(child, views);
                }
            } else if (!hasSimpleTarget(t) && isNullOrEmpty(t.g())) {
                int targetCount = views.size();
                for (int i = 0; i < targetCount; i++) {
                    t.c(views.get(i));
                }
            }
        }
    }

    /**
     * A null set is ignored. The set's own g() list is replaced with newTargets first, and then
     * the children are walked to swap fadeTargets for newTargets in leaves whose lists match.
     */
    @Override
    public void swapTargets(Object transition, ArrayList<View> fadeTargets, ArrayList<View> newTargets) {
        TransitionSet set = (TransitionSet) transition;
        if (set != null) {
            set.g().clear();
            set.g().addAll(newTargets);
            updateTargetsRecursive(set, fadeTargets, newTargets);
        }
    }

    @Override
    public boolean isTransition(Object transition) {
        return transition instanceof Transition;
    }

    /**
     * A null transition yields null; otherwise the result is whatever p() returns.
     */
    @Override
    public Object cloneTransition(Object transition) {
        Transition clone = null;
        if (transition != null) {
            clone = ((Transition) transition).p();
        }
        return clone;
    }

    /**
     * Only t1 or only t2 is returned as it is. A non-null t3 ends up in a new set, placed beside
     * whatever the first two produced, and all three null gives null. With all three present, the
     * result is a set holding the t1/t2 set and t3.
     */
    @Override
    public Object mergeTransitions(Object transition1, Object transition2, Object transition3) {
        Transition t1 = (Transition) transition1;
        Transition t2 = (Transition) transition2;
        Transition t3 = (Transition) transition3;
        if (t1 != null && t2 != null) {
            // First and second are both present, play them one after another
            t1 = new TransitionSet().a(t1).a(t2).a(1);
        } else if (t1 == null) {
            // First is null, use the second
            t1 = t2 != null ? t2 : null;
        }
        if (t3 != null) {
            TransitionSet together = new TransitionSet();
            if (t1 != null) {
                together.a(t1);
            }
            t1 = together.a(t3);
        }
        return t1;
    }

    /**
     * A null transition is ignored.
     */
    @Override
    public void addTarget(Object transition, View view) {
        if (transition != null) {
            ((Transition) transition).c(view);
        }
    }

    /**
     * The transition must be non-null. In the a() callback the listener first passes itself to
     * b(), then hides viewToHide with GONE and makes each view in transitionViews VISIBLE; the
     * other three callbacks do nothing.
     */
    @Override
    public void hideViewOnEnd(Object transition, final View viewToHide, final ArrayList<View> transitionViews) {
        ((Transition) transition).a(new Transition.c() {
            @Override
            public void a(Transition transition) {
                transition.b(this);
                viewToHide.setVisibility(View.GONE);
                final int count = transitionViews.size();
                for (int i = 0; i < count; i++) {
                    transitionViews.get(i).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void b(Transition transition) {

            }

            @Override
            public void c(Transition transition) {

            }

            @Override
            public void d(Transition transition) {

            }
        });
    }

    @Override
    public void updateTargetsRecursive(Object transition, ArrayList<View> fadeTargets, ArrayList<View> newTargets) {
        Transition t = (Transition) transition;
        if (t instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) t;
            int transitionCount = set.r();
            for (int i = 0; i < transitionCount; i++) {
                Transition child = set.b(i);
                updateTargetsRecursive(child, fadeTargets, newTargets);
            }
        } else if (!hasSimpleTarget(t)) {
            List<View> targets = t.g();
            // A leaf matches when its list has the same size as fadeTargets and contains all of
            // them: [A, B] matches fade targets [B, A], but [A, A] does not match [A, B] because B
            // is missing.
            if (targets.size() != fadeTargets.size() || !targets.containsAll(fadeTargets)) {
                // We have different targets than the fade targets, so we should not modify
                // any included views
                return;
            }
            // A null newTargets means nothing is added. New targets are added before the fade
            // targets are walked from the last index down.
            int targetCount = newTargets == null ? 0 : newTargets.size();
            for (int i = 0; i < targetCount; i++) {    // Add targets to change to
                t.c(newTargets.get(i));
            }
            for (int i = fadeTargets.size() - 1; i >= 0; i--) {    // remove old targets
                t.d(fadeTargets.get(i));
            }
        }
    }

    /**
     * A null transition stays null; otherwise it is wrapped on its own in a new set.
     */
    @Override
    public Object wrapInSet(Object transition) {
        TransitionSet transitionSet = null;
        if (transition == null) {
            transitionSet = null;
        } else {
            transitionSet = new TransitionSet();
            transitionSet.a((Transition) transition);
        }
        return transitionSet;
    }

    /**
     * A null transition is ignored.
     */
    @Override
    public void excludeTarget(Object transition, View view) {
        if (transition != null) {
            ((Transition) transition).d(view);
        }
    }
}
