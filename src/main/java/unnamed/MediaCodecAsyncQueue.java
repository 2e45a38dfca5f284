/*
 * Lets a caller queue MediaCodec input buffers without blocking. Each queue call copies its
 * arguments into a pooled MessageParams and posts it to a Handler on the given HandlerThread; that
 * thread calls the codec and returns the params to the pool. Codec exceptions raised on that
 * thread are kept in pendingError and thrown by the caller's next queue call. flush and
 * waitUntilIdle post a FLUSH marker and wait on the Latch until the handler thread reaches it.
 * start must run first, because queueing and flushing use the handler it creates.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 在专用线程上将输入缓冲区异步排入 {@link MediaCodec} 的类。
 *
 * <p>排队参数通过消息发送到处理线程，参数对象会被回收到池中以便复用。
 */
@RequiresApi(23)
public class MediaCodecAsyncQueue {

    // 私有常量，定义消息类型
    private static final int QUEUE_INPUT_BUFFER = 0;
    /**
     * Message kinds read by the switch in handleInternalMessage; any other value is recorded as an
     * error.
     */
    private static final int QUEUE_SECURE_INPUT_BUFFER = 1;
    private static final int FLUSH = 2;


    /** 可复用的消息参数池 */
    @GuardedBy("MESSAGE_PARAMS_INSTANCE_POOL")
    private static final ArrayDeque<MessageParams> paramsPool = new ArrayDeque<>();

    /** 访问 CryptoInfo 时使用的锁 */
    private static final Object cryptoLock = new Object();

    // 私有成员变量
    private final HandlerThread handlerThread;
    /**
     * Created by start and null before it.
     */
    private Handler handler;
    /**
     * Holds at most one error: the handler thread uses compareAndSet from null, so a second
     * failure never replaces the first one still waiting to be thrown.
     */
    private final AtomicReference<RuntimeException> pendingError;
    /**
     * Keeps start from starting the HandlerThread twice, and makes flush and stop do nothing
     * before start.
     */
    private boolean started;
    private final MediaCodec codec;

    /**
     * Consumed by flushAndBlock on the caller's thread and signalled by the handler thread when it
     * handles FLUSH.
     */
    private final Latch conditionVariable;

    /**
     * 创建一个 {@link MediaCodecAsyncQueue} 实例。
     *
     * @param codec 要排队缓冲区的 {@link MediaCodec}。
     * @param handlerThread 用于提交排队操作的后台线程。
     */
    public MediaCodecAsyncQueue(MediaCodec codec, HandlerThread handlerThread) {
        // Uses a fresh Latch; the test constructor lets a caller supply one.
        this(codec, handlerThread, new Latch());
    }

    /**
     * Called by the Handler created in start, so it runs on the handler thread.
     */
    public static void dispatchMessage(MediaCodecAsyncQueue queue, Message message) {
        queue.handleInternalMessage(message);
    }

    private void handleInternalMessage(Message msg) {
        @Nullable MessageParams params = null;

        switch (msg.what) {
            case FLUSH:
                // Messages are handled in the order they were sent, so every message posted before
                // this marker has already been handled when the waiting thread is released.
                conditionVariable.signal();
                break;
            case QUEUE_INPUT_BUFFER:
                params = (MessageParams) msg.obj;
                doQueueInputBuffer(
                        params.index, params.offset, params.size, params.presentationTimeUs, params.flags);
                break;
            case QUEUE_SECURE_INPUT_BUFFER:
                params = (MessageParams) msg.obj;
                doQueueSecureInputBuffer(
                        params.index,
                        params.offset,
                        params.cryptoInfo,
                        params.presentationTimeUs,
                        params.flags);
                break;
            default:
                // An unknown what value becomes an IllegalStateException carrying that value,
                // unless an error is already pending.
                pendingError.compareAndSet(
                        /* expectedValue= */ null, new IllegalStateException(String.valueOf(msg.what)));
        }
        // FLUSH carries no params, so only queue messages return an object to the pool, after the
        // codec call has read it.
        if (params != null) {
            recycleParams(params);
        }
    }

    // 私有静态方法，用于复制字节数组
    @Nullable
    private static byte[] copyBytes(@Nullable byte[] src, @Nullable byte[] dst) {
        // A null source leaves dst as it is. A dst shorter than src is replaced by a fresh copy;
        // otherwise src overwrites the start of dst and any longer tail keeps its old bytes.
        // Example: a 16-byte src with an 8-byte dst gives a new 16-byte array, while a 32-byte dst
        // has bytes 0-15 filled and is returned itself.
        if (src == null) {
            return dst;
        }
        if (dst == null || dst.length < src.length) {
            return Arrays.copyOf(src, src.length);
        }
        System.arraycopy(src, /* srcPos= */ 0, dst, /* dstPos= */ 0, /* length= */ src.length);
        return dst;
    }

    // 私有方法，用于执行安全输入缓冲区的排队
    private void doQueueSecureInputBuffer(
            int index, int offset, MediaCodec.CryptoInfo info, long presentationTimeUs, int flags) {
        try {
            // cryptoLock is static, so secure queue calls from every instance of this class run
            // one at a time.
            synchronized (cryptoLock) {
                codec.queueSecureInputBuffer(index, offset, info, presentationTimeUs, flags);
            }
        } catch (RuntimeException e) {
            // The failing buffer is not retried, and the thread goes on handling later messages.
            pendingError.compareAndSet(/* expectedValue= */ null, e);
        }
    }

    // 清除待处理的消息，并等待处理线程处理完刷新标记
    private void waitForFlush() throws InterruptedException {
        // 清除所有待处理的消息和回调
        NotNullAssertions.checkNotNull(handler).removeCallbacksAndMessages(null);

        // 发送刷新标记并阻塞，直到处理线程处理完毕
        flushAndBlock();

    }

    // 私有方法，用于抛出异常
    private void throwPendingError() {
        // 获取当前待处理的错误，并重置错误状态为null
        @Nullable RuntimeException error = pendingError.getAndSet(/* newValue= */ null);
        // 如果存在待处理的错误，则抛出该错误
        if (error != null) {
            // getAndSet clears the error before it is thrown, so each error reaches exactly one
            // queue call.
            throw error;
        }
    }

    // 将 CryptoInfoParams 对象中的数据应用到 CryptoInfo 中
    private static void applyCryptoInfo(CryptoInfoParams params, MediaCodec.CryptoInfo destination) {
        // 设置子样本数量
        destination.numSubSamples = params.numSubSamples;
        // 复制明文字节数数据
        destination.numBytesOfClearData = copyInts(params.numBytesOfClearData, destination.numBytesOfClearData);
        // 复制加密字节数数据
        destination.numBytesOfEncryptedData =
                copyInts(params.numBytesOfEncryptedData, destination.numBytesOfEncryptedData);
        // 设置密钥
        destination.key =
                NotNullAssertions.checkNotNull(copyBytes(params.key, /* dst= */ destination.key));
        // 设置初始化向量
        destination.iv =
                NotNullAssertions.checkNotNull(
                        copyBytes(params.iv, /* dst= */ destination.iv));
        // 设置加密模式
        destination.mode = params.mode;
        // 如果 Android API 版本大于等于 24，则设置加密块模式
        if (AndroidUtil.SDK_INT >= 24) {
            // The block pattern is applied only from API 24; below that, encryptedBlocks and
            // clearBlocks are not passed to the codec.
            destination.setPattern(
                    new MediaCodec.CryptoInfo.Pattern(params.encryptedBlocks, params.clearBlocks));
        }
    }

    /**
     * 发布 MediaCodec.queueInputBuffer。
     *
     * @param index 输入缓冲区索引。
     * @param offset 数据在缓冲区中的偏移量。
     * @param size 数据在缓冲区中的大小。
     * @param presentationTimeUs 缓冲区的呈现时间戳。
     * @param flags 要转发到 {@link MediaCodec#queueInputBuffer(int, int, int, long,
     *     int)}。
     */
    public void queueInputBuffer(
            int index, int offset, int size, long presentationTimeUs, int flags) {
        // Errors from earlier buffers surface here on the caller's thread, and when one is thrown
        // the new buffer is not posted.
        throwPendingError();  // 抛出任何待处理的错误

        // 设置要发送的消息参数
        MessageParams params = obtainParams();
        // A reused object may still hold values from an earlier buffer, so every queued field is
        // overwritten before posting.
        params.set(index, offset, size, presentationTimeUs, flags);

        // 将消息发送到处理线程
        AndroidUtil.castNonNull(handler)
                .obtainMessage(QUEUE_INPUT_BUFFER, params)
                .sendToTarget();
    }

    // 将复制的 int 数组复制到指定的目标数组，如果目标数组不足，则创建新的数组
    @Nullable
    private static int[] copyInts(@Nullable int[] src, @Nullable int[] dst) {
        // Same copying rules as copyBytes, applied to int arrays.
        if (src == null) {
            return dst;
        }
        if (dst == null || dst.length < src.length) {
            return Arrays.copyOf(src, src.length);
        }
        System.arraycopy(src, /* srcPos= */ 0, dst, /* dstPos= */ 0, /* length= */ src.length);
        return dst;
    }

    // 执行将输入缓冲区排队到 MediaCodec 的操作
    private void doQueueInputBuffer(
            int index, int offset, int size, long presentationTimeUs, int flags) {
        // Runs on the handler thread, so an exception cannot reach the caller directly and is
        // stored for throwPendingError instead.
        try {
            // 将输入缓冲区排队到 MediaCodec
            codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
        } catch (RuntimeException e) {
            // 如果发生运行时异常，则将其设为待处理错误
            pendingError.compareAndSet(/* expectedValue= */ null, e);
        }
    }

    // 向处理线程发送刷新标记并使当前线程阻塞，直到该标记被处理
    private void flushAndBlock() throws InterruptedException {
        // 关闭条件变量，以便阻塞线程
        conditionVariable.consume();

        // 向处理程序线程发送一个刷新标记
        NotNullAssertions.checkNotNull(handler).obtainMessage(FLUSH).sendToTarget();

        // 阻塞直到条件变量被打开（即刷新标记被处理）
        conditionVariable.await();
    }

    // 回收参数对象，需要同步访问
    private static void recycleParams(MessageParams params) {
        // The pool is shared by caller threads taking objects and the handler thread returning
        // them, so both sides lock it.
        synchronized (paramsPool) {
            paramsPool.add(params);
        }
    }

    // 从参数池中获取一个参数对象，如果池中为空则创建一个新的参数对象
    private static MessageParams obtainParams() {
        // The pool has no size cap; it grows to the largest number of params that were in flight
        // at once.
        synchronized (paramsPool) { // 同步访问参数池
            if (paramsPool.isEmpty()) { // 如果池为空
                return new MessageParams(); // 创建一个新的参数对象
            } else { // 如果池不为空
                // A reused object keeps its CryptoInfo arrays, which applyCryptoInfo overwrites in
                // place when they are long enough.
                return paramsPool.removeFirst(); // 从池中取出一个参数对象
            }
        }
    }

    /**
     * 用于将排队参数通过消息传递到处理线程。
     */
    public static class MessageParams {
        /**
         * Created once per params object and refilled on every secure queue, so its arrays are
         * reused across buffers.
         */
        public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
        public int index;
        public int offset;
        public int size;
        public long presentationTimeUs;
        public int flags;

        // 设置消息参数
        public void set(
                int index, int offset, int size, long presentationTimeUs, int flags) {
            this.index = index;
            this.offset = offset;
            this.size = size;
            this.presentationTimeUs = presentationTimeUs;
            this.flags = flags;

        }
    }

    /**
     * 设置一个待处理的错误，下一次排队操作时将抛出该错误，仅供测试使用。
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    public void setPendingErrorForTest(RuntimeException e) {
        // Uses set rather than compareAndSet, so it replaces any error already pending.
        pendingError.set(e);
    }

    /**
     * 启动队列以接受输入缓冲区。如果队列尚未开始，则启动处理线程并创建处理程序。
     */
    public void start() {
        // A second call while started does nothing, so the thread and handler are created only
        // once.
        if (!started) {
            handlerThread.start();
            handler =
                    new Handler(handlerThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            // Passes each message from the handler thread into this queue's own
                            // message handling.
                            dispatchMessage(MediaCodecAsyncQueue.this, msg);
                        }
                    };
            started = true;
        }
    }

    /** 刷新队列中待排队的缓冲区。 */
    public void flush() {
        // Before start there is no handler, so nothing is flushed.
        if (started) {
            try {
                // Pending messages are removed before the marker is sent, so buffers that were
                // queued but not yet handed to the codec are dropped.
                waitForFlush();
            } catch (InterruptedException e) {
                // Restores the interrupt flag before turning the interruption into an unchecked
                // IllegalStateException.
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * 停止队列并退出处理线程。
     *
     * <p>在队列未开始的情况下调用此方法不会做任何事情。
     */
    public void stop() {
        // flush runs before quit, so the handler thread has finished its current message before it
        // is told to stop.
        if (started) {
            // 如果已开始，则先调用flush方法
            flush();
            // 然后退出HandlerThread线程
            handlerThread.quit();
        }
        // 最后将started标志位设置为false
        started = false;
    }

    /**
     * 发布 {@link MediaCodec#queueSecureInputBuffer}。
     *
     * @param index 输入缓冲区索引。
     * @param offset 数据在缓冲区中的偏移量。
     * @param info 用于解密数据的加密信息参数。
     * @param presentationTimeUs 该缓冲区的演示时间戳。
     * @param flags 传送到 {@link MediaCodec#queueSecureInputBuffer(int, int,
     *     android.media.MediaCodec.CryptoInfo, long, int)}。
     */
    public void queueSecureInputBuffer(
            int index, int offset, CryptoInfoParams info, long presentationTimeUs, int flags) {
        // Errors from earlier buffers are thrown before this one is accepted.
        throwPendingError(); // 抛出任何待处理的错误

        // The crypto data is copied into the pooled object's own CryptoInfo on the caller's
        // thread, so the caller may change its CryptoInfoParams once this returns. size is fixed
        // at 0 because the secure path never reads it.
        MessageParams params = obtainParams(); // 获取消息参数对象
        // 设置消息参数，大小为0
        params.set(index, offset, /* size= */ 0, presentationTimeUs, flags);
        // 应用加密信息参数
        applyCryptoInfo(info, params.cryptoInfo);

        AndroidUtil.castNonNull(handler)
                .obtainMessage(QUEUE_SECURE_INPUT_BUFFER, params)
                .sendToTarget();
    }


    /**
     * 阻塞直到此前发送到处理线程的操作都已处理完毕。
     */
    public void waitUntilIdle() throws InterruptedException {
        // Unlike flush, this removes no pending messages, so every buffer queued earlier reaches
        // the codec before it returns.
        flushAndBlock();
    }


    @VisibleForTesting
    public MediaCodecAsyncQueue(MediaCodec codec, HandlerThread handlerThread, Latch conditionVariable) {
        // No thread is started here; the handler exists only after start.
        this.codec = codec;
        this.handlerThread = handlerThread;
        this.conditionVariable = conditionVariable;
        this.pendingError = new AtomicReference<>();
    }

}
