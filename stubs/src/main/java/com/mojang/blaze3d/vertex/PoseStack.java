// Stand-in for Minecraft (not the real game): a stack of translate-and-scale transforms (no rotation here).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** Where the local origin sits and how much one local unit is worth. */
    public record Pose(double x, double y, double z, float scale) {}

    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack(double x, double y, double z) { stack.push(new Pose(x, y, z, 1.0F)); }

    public Pose last() { return stack.peek(); }

    public void m_85836_() { stack.push(stack.peek()); }

    public void m_85849_() { stack.pop(); }

    public void m_85837_(double dx, double dy, double dz) {
        Pose p = stack.pop();
        stack.push(new Pose(p.x() + dx * p.scale(), p.y() + dy * p.scale(), p.z() + dz * p.scale(), p.scale()));
    }

    public void m_85841_(float sx, float sy, float sz) {
        Pose p = stack.pop();
        stack.push(new Pose(p.x(), p.y(), p.z(), p.scale() * sx));
    }
}
