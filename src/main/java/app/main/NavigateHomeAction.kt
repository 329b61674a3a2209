package app.main

import com.ellenix.HomeActivity
import f.a.b.b.a

/**
 * Finishes the host activity after the call with HomeActivity's class.
 */
class NavigateHomeAction(private val host: MenuCallback) : Function0<Unit> {
    override fun invoke() {
        a.a(host.activity, HomeActivity::class.java)
        host.activity.finish()
    }
}
