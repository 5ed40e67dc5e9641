// Stand-in for Minecraft's GoalSelector (host): starts, stops and ticks a mob's goals by priority and flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        this.availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void m_25373_() {
        List<WrappedGoal> goals = new ArrayList<>(this.availableGoals);
        goals.sort(Comparator.comparingInt(WrappedGoal::m_26012_));
        for (WrappedGoal goal : goals) {
            if (goal.m_7620_() && (hasDisabledFlag(goal) || !goal.m_8045_())) {
                goal.m_8041_();
            }
        }
        for (WrappedGoal goal : goals) {
            if (goal.m_7620_() || hasDisabledFlag(goal) || !this.canReplaceAll(goal, goals) || !goal.m_8036_()) {
                continue;
            }
            for (WrappedGoal other : goals) {
                if (other != goal && other.m_7620_() && overlaps(goal, other)) {
                    other.m_8041_();
                }
            }
            goal.m_8056_();
        }
        // Every running goal ticks on each call; m_183429_ is never consulted, whereas Minecraft
        // ticks goals that don't need every-tick updates only every other tick.
        for (WrappedGoal goal : goals) {
            if (goal.m_7620_()) {
                goal.m_8037_();
            }
        }
    }

    private boolean hasDisabledFlag(WrappedGoal goal) {
        for (Goal.Flag flag : goal.m_7684_()) {
            if (this.disabledFlags.contains(flag)) {
                return true;
            }
        }
        return false;
    }

    private boolean canReplaceAll(WrappedGoal goal, List<WrappedGoal> goals) {
        for (WrappedGoal other : goals) {
            if (other != goal && other.m_7620_() && overlaps(goal, other) && !other.m_26002_(goal)) {
                return false;
            }
        }
        return true;
    }

    private static boolean overlaps(WrappedGoal a, WrappedGoal b) {
        for (Goal.Flag flag : a.m_7684_()) {
            if (b.m_7684_().contains(flag)) {
                return true;
            }
        }
        return false;
    }
}
