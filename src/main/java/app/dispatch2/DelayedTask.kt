/*
 * Runs one of eleven actions chosen by the operation code, casting the stored target and data to
 * the types that action needs; codes above 9 fall to the last branch. Most branches forward to a
 * single static or instance call. Code 3 places a provider into a slot that accepts one only once,
 * then notifies the handler that was waiting. Code 5 marks a scheduler job finished.
 */
package app.dispatch2

import android.app.job.JobParameters
import android.content.Context
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.e2_2
import com.inmobi.media.hh
import com.inmobi.media.ih
import h0.h_2
import i7.b_2

class DelayedTask(private val operation: Int, private val target: Any?, private val data: Any?): Runnable {
    override fun run() {
        when (operation) {
            0 -> com.inmobi.media.L5_2.a(target as Int?, data as Context?)
            1 -> e2_2.a(target as e2_2?, data as AdMetaInfo?)
            2 -> ih.a(target as Function1<Any, Unit>?, data as hh?)
            3 -> {
                val optionalProvider = target as L6.s_2<Any?>
                val provider = data as b_2<Any?>?

                if (optionalProvider.b != L6.s_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                var previousHandler: i7.a_2.a_3<Any?>?
                synchronized(optionalProvider){
                    previousHandler = optionalProvider.a
                    optionalProvider.a = null
                    optionalProvider.b = provider
                }
                // The handler is called outside the lock; the !! throws NullPointerException if no
                // handler had been stored in a.
                previousHandler!!.a(provider)
            }
            4 -> {
                val value = (target as N0.u_2).c()
                (data as d1.e_2).a(value)
            }
            // Finishes the scheduler job and passes false for the reschedule flag, so JobScheduler
            // does not run it again.
            5 -> {
                JobInfoSchedulerService.a
                val jobService = target as JobInfoSchedulerService
                val jobParams = data as JobParameters?

                jobService.jobFinished(jobParams, false)
            }
            6 -> {
                val presenter = target as m0.g_2
                val ref = data as kotlin.jvm.internal.t_2<*>
                (presenter.h() as f0.j_2<Any?, Any?>).a(ref.a)
            }
            7 -> {
                val presenter = target as n0.c_2
                presenter.h.a(data as g0.f_2)

            }
            8 -> {
                val presenter = target as o0.c_2
                // The throwable's message, which may be null, is passed along as the error text.
                presenter.h.a(i0.a_2(h_2(2), (data as Throwable).message))

            }
            9 -> {
                val presenter = target as p0.c_2
                presenter.i().a(data as g0.k_2)

            }
            else -> {
                val presenter = target as p0.c_2
                presenter.i().a(data as g0.o_2?)

            }
        }
    }
}
