package cn.cytanix.nemo.core.task;

/** A unit of background work run on the broadcast executor (ActionReceiver). */
public abstract class BaseTaskRunnable implements Runnable {
}
