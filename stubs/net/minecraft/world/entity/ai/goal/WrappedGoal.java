// Stand-in for Minecraft's WrappedGoal (host): a goal with its priority and running state.
package net.minecraft.world.entity.ai.goal;

/**
 * Unlike Minecraft's WrappedGoal, this stub doesn't forward the inner goal's every-tick flag, and
 * it copies the flags once, at construction.
 */
public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean isRunning;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
        this.m_7021_(goal.m_7684_());
    }

    public boolean m_26002_(WrappedGoal other) {
        return this.m_6767_() && other.m_26012_() < this.m_26012_();
    }

    @Override
    public boolean m_8036_() {
        return this.goal.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        return this.goal.m_8045_();
    }

    @Override
    public boolean m_6767_() {
        return this.goal.m_6767_();
    }

    @Override
    public void m_8056_() {
        if (!this.isRunning) {
            this.isRunning = true;
            this.goal.m_8056_();
        }
    }

    @Override
    public void m_8041_() {
        if (this.isRunning) {
            this.isRunning = false;
            this.goal.m_8041_();
        }
    }

    @Override
    public void m_8037_() {
        this.goal.m_8037_();
    }

    public boolean m_7620_() {
        return this.isRunning;
    }

    public int m_26012_() {
        return this.priority;
    }
}
