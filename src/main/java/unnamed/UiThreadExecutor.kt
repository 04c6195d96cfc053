package unnamed

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock

object UiThreadExecutor {

    class Token(val id: String) {
        var count = 0
    }

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object :
        Handler(
            Looper.getMainLooper()
        ) {
        override fun dispatchMessage(msg: Message) {
            // Only messages carrying a runnable are treated as posts; a tokened one carries its
            // Token in obj and releases it, an untracked one carries none.
            if (msg.callback != null) {
                msg.callback.run()
                (msg.obj as? Token)?.let { release(it) }
            } else {
                super.dispatchMessage(msg)
            }
        }
    }

    private val tokens = HashMap<String, Token>()

    /**
     * Posts a [task] to be executed in [delayMillis] milliseconds.
     */
    fun executeDelayed(id: String, task: Runnable, delayMillis: Long) {
        // An empty id posts untracked, with no token acquired, so nothing is released for it
        // later.
        if ("" == id) {
            handler.postDelayed(
                task, delayMillis
            )
        } else {
            // Every tokened post acquires once, and the handler releases once after the runnable
            // runs, keeping counts balanced.
            handler.postAtTime(
                task, acquire(id),
                SystemClock.uptimeMillis() + delayMillis
            )
        }
    }

    /**
     * Gets a previously created token or creates a new one
     * if there was no token found with the given [id].
     */
    fun acquire(id: String): Token {
        synchronized(tokens) {
            var token: Token? = tokens[id]
            // Check for existing token and create new one if needed
            if (token == null) {
                token = Token(id)
                tokens[id] = token
            }
            // Make sure token will not be removed until current usage
            // is finished. One use of token must have one appropriate release
            token.count++
            return token
        }
    }

    /**
     * Releases the [token] to remove it from schedule table.
     */
    private fun release(token: Token) {
        synchronized(tokens) {
            token.count--
            if (token.count == 0) {
                val id = token.id
                val removed = tokens.remove(id)
                // If the map already holds a different token under this id, it is put back so only
                // this exhausted token is dropped.
                if (removed != token && removed != null) {
                    tokens[id] = removed
                }
            }
        }
    }
    
}
