/*
 * Runs a memory scan and collects each process it reports. After two seconds it cleans what was
 * found and reports a count and a formatted size. start clears the list, sets the scan filter and
 * starts the scan with memoryListener, whose onProgress appends to memories. The delayed task
 * detaches that listener before cleaning. stop cancels any pending task and detaches the listener.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.Handler;

import com.ihs.device.clean.memory.HSAppMemory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RunningAppScanner {
  private final AppMemoryCleaner.CleanCallback memoryListener = new AppMemoryCleaner.CleanCallback() {
    @Override
    public void onProgress(int status, int progress, HSAppMemory processInfo) {
      memories.add(processInfo);
    }

    @Override
    public void onFailed(int status, String errorString) {
    }

    @Override
    public void onSucceeded(List<HSAppMemory> processInfoList, long totalMemorySize) {
    }

    @Override
    public void onStarted() {
    }
  };
  private final List<HSAppMemory> memories = new ArrayList<>();
  /**
   * A Handler created without a Looper binds to the creating thread's looper, so the delayed task
   * and the result callback run on that thread.
   */
  private Handler handler = new Handler();

  public void stop() {
    handler.removeCallbacksAndMessages(null);
    AppMemoryCleaner.getInstance().removeListener(memoryListener);
  }

  public void start(final ScanCallback callback) {
    // A second start discards the entries from the first, but any task the first call posted is
    // still pending unless stop ran.
    memories.clear();
    AppMemoryCleaner.getInstance().setScanFilter(ScanConfig.createFilter(false));
    AppMemoryCleaner.getInstance().startScan(false, memoryListener);

    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        AppMemoryCleaner.getInstance().removeListener(memoryListener);
        if (!memories.isEmpty()) {
          // clean receives a copy; the total below is still summed from memories.
          AppMemoryCleaner.getInstance().clean(new ArrayList<>(memories), null);
        }

        long m = 0;
        for (int i = 0; i < memories.size(); i++) {
          m += memories.get(i).getSize();
        }
        int count = memories.size();
        // Counts of 0 to 2 are replaced by a random value from 3 to 5.
        if (count <= 2) {
          count = new Random().nextInt(3) + 3;
        }
        // Totals under 100 MB are replaced by a random 100 to 149 MB. For example, 120 gives
        // 125,829,120 bytes, and even 149 × 1024 × 1024 fits in an int.
        if (m < 100 * 1024 * 1024) {
          m = (100 + new Random().nextInt(50)) * 1024 * 1024;
        }
        StorageInfo storageInfo = new StorageInfo(m);
        String size = storageInfo.value + " " + storageInfo.unit;
        if (callback != null) {
          callback.onResult(count, size);
        }
      }
    }, 2000);
  }

  public interface ScanCallback {
    void onResult(int count, String size);
  }
}
