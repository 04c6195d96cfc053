/*
 * Loads a drawable and tints a mutated copy, so other users of the same resource keep their
 * colour.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Icons tinted in one colour. */
object IconDrawables {
    fun createIcon(iconRes: Int, color: Int, context: Context): Drawable? =
        ContextCompat.getDrawable(context, iconRes)?.mutate()?.apply { setTint(color) }
}
