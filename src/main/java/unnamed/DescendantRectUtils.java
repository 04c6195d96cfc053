/*
 * Maps a view's bounds into the coordinates of a containing ViewGroup. It builds a matrix from the
 * view up to that group, then rounds the mapped rectangle. getDescendantRect starts from the
 * view's local bounds at the origin. mapRectToGroup does the mapping with a Matrix and RectF that
 * are cached per thread and reused across calls.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class DescendantRectUtils {
    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectCache = new ThreadLocal();

    public static void getDescendantRect(ViewGroup descendant, View view, Rect out) {
        out.set(0, 0, view.getWidth(), view.getHeight());
        mapRectToGroup(descendant, view, out);
    }

    public static void transformMatrixToAncestor(ViewParent ancestor, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        // Recursing first puts the outer parents' offsets outermost in the matrix. The recursion
        // stops at the ancestor, so the ancestor's own position and scroll are never applied.
        if ((parent instanceof View) && parent != ancestor) {
            View parentView = (View) parent;
            transformMatrixToAncestor(ancestor, parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }

    public static void mapRectToGroup(ViewGroup parent, View child, Rect rect) {
        Matrix matrix;
        matrix = (Matrix) matrixCache.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixCache.set(matrix);
        } else {
            // The cached matrix still holds the previous call's transform, so it must be cleared
            // before use.
            matrix.reset();
        }
        transformMatrixToAncestor(parent, child, matrix);
        RectF rectF = (RectF) rectCache.get();
        if (rectF == null) {
            rectF = new RectF();
            rectCache.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adding 0.5 before the int cast rounds non-negative values to the nearest integer, so
        // 10.6 becomes 11. The cast truncates toward zero, so -0.6 becomes 0.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }
}
