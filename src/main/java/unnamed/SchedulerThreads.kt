/*
 * Thread checks for coroutine scheduler workers; mayNotBlock also requires the worker to be in the
 * CPU_ACQUIRED state.
 */
package unnamed

import kotlinx.coroutines.scheduling.CoroutineScheduler

fun Thread.isSchedulerWorker() =
    this is CoroutineScheduler.Worker

fun Thread.mayNotBlock() =
    this is CoroutineScheduler.Worker && state == CoroutineScheduler.WorkerState.CPU_ACQUIRED
