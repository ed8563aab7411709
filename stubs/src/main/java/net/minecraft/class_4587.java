// Stand-in for Minecraft 1.21.1's MatrixStack (intermediary class_4587): a stack of position and normal matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    /** push() */
    public void method_22903() {
        class_4665 top = stack.peek();
        stack.push(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal)));
    }

    /** pop() */
    public void method_22909() {
        if (stack.size() == 1) {
            throw new IllegalStateException("Matrix stack underflow");
        }
        stack.pop();
    }

    /** peek() */
    public class_4665 method_23760() {
        return stack.peek();
    }

    /** translate(x, y, z) */
    public void method_46416(float x, float y, float z) {
        stack.peek().position.translate(x, y, z);
    }

    /** translate(x, y, z) in doubles */
    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    /** scale(x, y, z) */
    public void method_22905(float x, float y, float z) {
        class_4665 top = stack.peek();
        top.position.scale(x, y, z);
        if (x != 0 && y != 0 && z != 0) {
            // Scales normals by the plain inverse, unlike Minecraft, which skips even positive
            // scales and renormalises others by a cube root.
            top.normal.scale(1 / x, 1 / y, 1 / z);
        }
    }

    /** multiply(rotation) */
    public void method_22907(Quaternionf rotation) {
        stack.peek().position.rotate(rotation);
        stack.peek().normal.rotate(rotation);
    }

    /** multiplyPositionMatrix(matrix) */
    public void method_34425(Matrix4f matrix) {
        // Normals stay unchanged, unlike Minecraft, which updates them too unless the matrix only
        // translates.
        stack.peek().position.mul(matrix);
    }

    /** MatrixStack.Entry: a position matrix and its normal matrix */
    public static final class class_4665 {
        final Matrix4f position;
        final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.position = position;
            this.normal = normal;
        }

        /** getPositionMatrix() */
        public Matrix4f method_23761() {
            return position;
        }

        /** getNormalMatrix() */
        public Matrix3f method_23762() {
            return normal;
        }
    }
}
