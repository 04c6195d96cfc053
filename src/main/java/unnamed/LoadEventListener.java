package unnamed;

import java.io.IOException;

/**
 * 加载过程中发生的事件
 */
public interface LoadEventListener {

  /**
   * 加载完成时调用
   *
   * @param loadable 完成加载的 {@link Loadable}。
   */
  void onLoadCompleted(Loadable loadable,
                       long elapsedRealtimeMs,
                       long loadDurationMs,
                       boolean released);

  /**
   * 取消加载时调用
   *
   * @param loadable  取消加载的 {@link Loadable}
   * @param startRealtimeMs 加载任务开始时的时间（以实时时钟为参考）。
   * @param loadDurationMs 当前事件发生时，加载任务已耗时的毫秒数。
   */
  void onLoadCanceled(Loadable loadable,
                      long startRealtimeMs,
                      long loadDurationMs);

  /**
   * 加载发生错误时调用，通过返回的 {@link LoadErrorDecision} 决定需要采取哪些行动
   *
   * @param loadable 加载对象
   * @param errorBeginTimeMs 下载开始的时间
   * @param errorEndTimeMs 下载过程中处理异常结束时的时间
   * @param error 抛出的 {@link IOException}
   * @param errorCount 包含此次错误在内，连续发生的错误总次数
   * @return 处理错误的 {@link LoadErrorDecision}。
   */
  LoadErrorDecision onLoadError(Loadable loadable,
                  long errorBeginTimeMs,
                  long errorEndTimeMs,
                  IOException error,
                  int errorCount);
}
