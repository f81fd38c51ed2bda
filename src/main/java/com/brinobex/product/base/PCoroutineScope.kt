/*
 * Runs coroutines on the main thread under one SupervisorJob, so a failing child leaves its
 * siblings running. Its children are cancelled together, while jobs given to addJob sit in a
 * separate list that close cancels.
 */
package com.brinobex.product.base

import com.brinobex.product.ext.toCancle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

/**
 * 协程管理，
 * */
class PCoroutineScope: CoroutineScope {

    /**
     * One SupervisorJob for the scope's life, the parent of every launch in it.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    /**
     * Leaves the scope's own job active, so the scope can still launch coroutines afterwards.
     */
    fun cancleChildren(){
        coroutineContext.cancelChildren()
    }

    private val jobList: MutableList<Job> by lazy { mutableListOf<Job>() }

    fun close() {
        if (jobList.isNotEmpty()) {
            jobList.forEach { job: Job ->
                job.toCancle()
            }
        }
    }

    fun addJob(job: Job) {
        if (!jobList.contains(job)) {
            jobList.add(job)
        }
    }
}
