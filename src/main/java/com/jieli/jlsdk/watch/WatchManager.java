/*
 * Wraps a watch-face service behind one shared instance, and most operations report back through
 * WatchOpCallback as an op code, a progress value and a result. init has to run first. It attaches
 * a device listener, and that listener's system-init event sets isSystemInit, which listWatch
 * checks before doing anything. Listing happens in two stages: raw files are filtered by name,
 * then each remaining file's version and uuid are fetched one after another through chained
 * callbacks. addWatch and addWatchBg write a file and activate it only after the write stops with
 * code 0, so one call yields start, progress and then a single final success or failure.
 */
package com.jieli.jlsdk.watch;

import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.LifecycleOwner;

import com.jieli.bmp_convert.BmpConvert;
import com.jieli.bmp_convert.OnConvertListener;
import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_fatfs.utils.FatUtil;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.device.DeviceInfo;
import com.jieli.jl_rcsp.model.device.settings.v0.NetworkInfo;
import com.jieli.jl_rcsp.model.response.ExternalFlashMsgResponse;
import com.jieli.jl_rcsp.tool.DeviceStatusManager;

import java.util.ArrayList;
import java.util.List;

/*回调码：0 成功，1 失败，2 进度，3 开始*/
public class WatchManager {
    /**
     * Created lazily by the first getInstance call and shared by every later caller, so
     * isSystemInit is shared too.
     */
    private static WatchManager instance = null;


    /**
     * Every call after the first returns the same object.
     */
    public static WatchManager getInstance() {
        if (instance == null) {
            instance = new WatchManager();
        }
        return instance;
    }


    /**
     * Resets isSystemInit on every call, so a flag left from an earlier session cannot let
     * listWatch run before the newly attached device reports its system init.
     */
    public void init(LifecycleOwner owner, WatchOpCallback<Integer> watchOpCallback) {
        isSystemInit = false;

        // Initializes the delegate with the owner, then attaches a listener that turns its device
        // events into op codes for watchOpCallback.
        WatchManagerByCustom.getInstance().init(owner);
        WatchManagerByCustom.getInstance().registerOnWatchCallback(new OnWatchCallback() {
            @Override
            public void onRcspInit(BluetoothDevice device, boolean isInit) {
                super.onRcspInit(device, isInit);
            }

            @Override
            public void onMandatoryUpgrade(BluetoothDevice device) {
                super.onMandatoryUpgrade(device);
                // A mandatory upgrade is reported with op 1 and result 0, so callers treat the
                // device as not ready rather than as a successful system init.
                watchOpCallback.onOpCallback(1, 0f, 0);
            }

            @Override
            public void onWatchSystemInit(int resultCode) {
                super.onWatchSystemInit(resultCode);
                // Only result code 0 counts as initialized. For example, resultCode 3 leaves the
                // flag false and reports op 1 with result 3.
                isSystemInit = resultCode == 0;
                if (isSystemInit) {
                    watchOpCallback.onOpCallback(0, 0f, resultCode);
                } else {
                    watchOpCallback.onOpCallback(1, 0f, resultCode);
                }
            }

            @Override
            public void onWatchSystemException(BluetoothDevice device, int errorCode) {
                super.onWatchSystemException(device, errorCode);

                // Code 0 is ignored. Any other code starts a restore whose start, progress and
                // stop are discarded, so the caller of init is not told about it.
                if (errorCode != 0) {
                    /*手表系统产生异常时回调，需要做表盘系统的恢复工作*/
                    WatchManagerByCustom.getInstance().restoreWatchSystem(new OnFatFileProgressListener() {
                        @Override
                        public void onStart(String path) {

                        }

                        @Override
                        public void onProgress(float progress) {

                        }

                        @Override
                        public void onStop(int result) {

                        }
                    });
                }
            }
        });
    }


    /**
     * Package-private flag, written by the system-init callback and read by listWatch. It stays
     * false until a zero result arrives after the latest init.
     */
    boolean isSystemInit = false;

    /*查询手表列表*/
    public void listWatch(WatchOpCallback<List<WatchInfo>> watchOpCallback) {
        // Before system init this returns without calling watchOpCallback, so a caller gets no
        // reply at all rather than a failure code.
        if (!isSystemInit) {
            System.out.println("系统还没初始化！！！");
            return;
        }

        // If the delegate's list request fails, op 1 is reported with a null list and the error's
        // code is not passed on.
        WatchManagerByCustom.getInstance().listWatchList(new OnWatchOpCallback<ArrayList<FatFile>>() {
            @Override
            public void onSuccess(ArrayList<FatFile> fatFiles) {
                //过滤掉不需要处理的
                ArrayList<FatFile> filterWatchFiles = filterWatchFiles(fatFiles);
                //再获取信息看是否可以使用
                getWatchExtraMessage(filterWatchFiles, 0, new ArrayList<>(), watchOpCallback);
            }

            @Override
            public void onFailed(BaseError error) {
                watchOpCallback.onOpCallback(1, 0f, null);
            }
        });
    }


    /**
     * Uses the delegate's current device info. With no info it returns false, otherwise true only
     * when expand mode equals 1.
     */
    public boolean isUpdateResourceException() {
        DeviceInfo deviceInfo = WatchManagerByCustom.getInstance().getDeviceInfo();
        if (deviceInfo == null) return false;
        return deviceInfo.getExpandMode() == 1;
    }


    /**
     * Returns false when either device info or its network info is absent, otherwise it mirrors
     * the mandatory-OTA flag.
     */
    public boolean isNetworkModeException() {
        DeviceInfo deviceInfo = WatchManagerByCustom.getInstance().getDeviceInfo();
        if (deviceInfo == null) return false;
        NetworkInfo networkInfo = deviceInfo.getNetworkInfo();
        if (networkInfo == null) return false;
        return networkInfo.isMandatoryOTA();
    }


    /**
     * Writes the file with flag false, the same value addWatch passes, while addWatchBg passes
     * true. No progress or result is reported, and the file is not made current.
     */
    public void createWatch(String watchFilePath) {
        WatchManagerByCustom.getInstance().createWatchFile(watchFilePath, false, new OnFatFileProgressListener() {
            @Override
            public void onStart(String path) {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStop(int errorCode) {

            }
        });
    }



    /*删除手表*/
    public void deleteWatch(String watchFilePath, WatchOpCallback<Integer> watchOpCallback) {
        // The stop code is forwarded as op unchanged, so 0 means success and any other value is
        // the delegate's own code rather than 1.
        WatchManagerByCustom.getInstance().deleteWatchFile(watchFilePath, new OnFatFileProgressListener() {
            @Override
            public void onStart(String path) {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStop(int errorCode) {
                watchOpCallback.onOpCallback(errorCode, 0f, null);
            }
        });
    }


    /**
     * Two steps: fetch the current face file, then read its version and uuid through the String
     * overload of getWatchExtraMessage, which answers watchOpCallback directly.
     */
    public void getCurrentWatchInfo(WatchOpCallback<WatchInfo> watchOpCallback) {
        WatchManagerByCustom.getInstance().getCurrentWatchInfo(new OnWatchOpCallback<FatFile>() {
            @Override
            public void onSuccess(FatFile watchFile) {
                getWatchExtraMessage(watchFile.getPath(),watchOpCallback);
            }

            @Override
            public void onFailed(BaseError error) {
                // On failure the error's code becomes the op value.
                watchOpCallback.onOpCallback(error.getCode(), 0f, null);
            }
        });
    }

    /**
     * Fetches one file at a time, and each step starts only after the previous callback succeeds.
     * Every result is appended to the shared infoList. With three files, positions 0, 1 and 2 each
     * add one entry, then currentPos 3 equals size and op 0 delivers all three. A failure at any
     * step ends the chain with op 1 and null, and entries already gathered are dropped. An empty
     * list gets op 0 with an empty list at once.
     */
    private void getWatchExtraMessage(ArrayList<FatFile> filterWatchFiles
            , int currentPos, List<WatchInfo> infoList, WatchOpCallback<List<WatchInfo>> callback) {
        if (currentPos >= filterWatchFiles.size()) {
            callback.onOpCallback(0, 0f, infoList);
            return;
        }
        getWatchExtraMessage(filterWatchFiles.get(currentPos).getPath()
                , (op, progress, result) -> {
                    if (op == 0) {
                        infoList.add(result);
                        getWatchExtraMessage(filterWatchFiles, currentPos + 1, infoList, callback);
                    } else {
                        callback.onOpCallback(1, 0f, null);
                    }
                });
    }


    /*查询一个表盘的具体信息，比如uuid,版本号*/
    public void getWatchExtraMessage(String watchPath, WatchOpCallback<WatchInfo> watchOpCallback) {
        // The message is read as comma-separated text, with version in the first field and uuid in
        // the second. For example, "1.0,abc" gives version "1.0" and uuid "abc", and any fields
        // after the second are ignored.
        WatchManagerByCustom.getInstance().getWatchMessage(watchPath, new OnWatchOpCallback<String>() {
            @Override
            public void onSuccess(String watchMessage) {
                WatchInfo info = new WatchInfo();
                info.setWatchPath(watchPath);
                info.setVersion(watchMessage.split(",")[0]);
                info.setUuid(watchMessage.split(",")[1]);
                watchOpCallback.onOpCallback(0, 0f, info);
            }

            @Override
            public void onFailed(BaseError error) {
                // The error's code is passed as op, not normalized to 1.
                watchOpCallback.onOpCallback(error.getCode(), 0f, null);
            }
        });
    }


    /**
     * Success reports op 0 with a null result, and failure forwards the error's code as op.
     */
    public void setCurrentWatch(String watchFilePath, WatchOpCallback<Integer> watchOpCallback) {
        WatchManagerByCustom.getInstance().setCurrentWatchInfo(watchFilePath, new OnWatchOpCallback<FatFile>() {
            @Override
            public void onSuccess(FatFile watchFile) {
                watchOpCallback.onOpCallback(0, 0f, null);
            }

            @Override
            public void onFailed(BaseError error) {
                watchOpCallback.onOpCallback(error.getCode(), 0, null);
            }
        });
    }

    /**
     * Queries background info for the given path. Both success and failure are discarded, so
     * nothing reaches the caller.
     */
    public void getCustomWatchBgInfo(String bgFilePath) {
        WatchManagerByCustom.getInstance().getCustomWatchBgInfo(bgFilePath, new OnWatchOpCallback<String>() {
            @Override
            public void onSuccess(String watchFilePath) {

            }

            @Override
            public void onFailed(BaseError error) {

            }
        });
    }


    /**
     * Enables the given file as the custom background without reporting the outcome.
     */
    public void enableCustomWatchBg(String bgFilePath) {
        WatchManagerByCustom.getInstance().enableCustomWatchBg(bgFilePath, new OnWatchOpCallback<FatFile>() {
            @Override
            public void onSuccess(FatFile watchFile) {
            }

            @Override
            public void onFailed(BaseError error) {

            }
        });
    }


    /**
     * Looks up the external flash message for the delegate's connected device and returns early
     * when there is none.
     */
    public void getWatchSystemInfo() {
        /*获取手表系统的信息*/
        ExternalFlashMsgResponse msgResponse = DeviceStatusManager.getInstance().getExtFlashMsg(WatchManagerByCustom.getInstance().getConnectedDevice());

        if (msgResponse == null) return;

        msgResponse.getScreenWidth();
        msgResponse.getScreenHeight();
    }

    /**
     * Reports op 3 when the write starts and op 2 with the value on each progress update. After a
     * successful write it sets the new file as the current face. The final op is 0 only when both
     * the write and the activation succeed; otherwise it is 1.
     */
    public void addWatch(String watchFilePath, WatchOpCallback<Integer> watchOpCallback) {
        WatchManager.getInstance();
        WatchManagerByCustom.getInstance().createWatchFile(watchFilePath, false, new OnFatFileProgressListener() {
                    @Override
                    public void onStart(String path) {
                        watchOpCallback.onOpCallback(3, 0f, null);
                    }

                    @Override
                    public void onProgress(float progress) {
                        watchOpCallback.onOpCallback(2, progress, null);
                    }

                    @Override
                    public void onStop(int errorCode) {
                        // The device-side path for activation comes from FatUtil.getFatFilePath
                        // applied to the local path, not from the path given to onStart.
                        if (errorCode == 0) {
                            //设置当前表盘
                            WatchManagerByCustom.getInstance().setCurrentWatchInfo(FatUtil.getFatFilePath(watchFilePath)
                                    , new OnWatchOpCallback<FatFile>() {
                                        @Override
                                        public void onSuccess(FatFile watchFile) {
                                            watchOpCallback.onOpCallback(0, 0f, null);

                                        }

                                        @Override
                                        public void onFailed(BaseError error) {
                                            watchOpCallback.onOpCallback(1, 0f, null);
                                        }
                                    });
                        } else {
                            watchOpCallback.onOpCallback(1, 0f, null);
                        }
                    }
                }
        );
    }

    /**
     * Follows the same start, progress and final sequence as addWatch. It writes with flag true
     * and then enables the file as the custom background instead of the current face.
     */
    public void addWatchBg(String bgFilePath,WatchOpCallback<Integer> watchOpCallback) {
        WatchManagerByCustom.getInstance().createWatchFile(bgFilePath, true, new OnFatFileProgressListener() {
            @Override
            public void onStart(String path) {
                watchOpCallback.onOpCallback(3, 0f, null);
            }

            @Override
            public void onProgress(float progress) {
                watchOpCallback.onOpCallback(2, progress, null);
            }

            @Override
            public void onStop(int errorCode) {
                if (errorCode == 0) {
                    String filePath = FatUtil.getFatFilePath(bgFilePath);
                    WatchManagerByCustom.getInstance().enableCustomWatchBg(filePath
                            , new OnWatchOpCallback<FatFile>() {
                                @Override
                                public void onSuccess(FatFile watchFile) {
                                    watchOpCallback.onOpCallback(0, 0f, null);
                                }

                                @Override
                                public void onFailed(BaseError error) {
                                    watchOpCallback.onOpCallback(1, 0f, null);
                                }
                            });
                } else {
                    watchOpCallback.onOpCallback(1, 0f, null);
                }
            }
        });
    }

    public void deleteWatchBg(WatchOpCallback<Integer> watchOpCallback){
        // Deletes the fixed name "BGP_W006" rather than a caller-supplied path. Unlike
        // deleteWatch, any nonzero stop code becomes op 1.
        WatchManagerByCustom.getInstance().deleteWatchFile("BGP_W006", new OnFatFileProgressListener() {
            @Override
            public void onStart(String path) {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onStop(int errorCode) {
                if (errorCode == 0) {
                    watchOpCallback.onOpCallback(0, 0f, null);
                } else {
                    watchOpCallback.onOpCallback(1, 0f, null);
                }
            }
        });
    }


    /**
     * Keeps names that start with "watch" or "WATCH", except a name equal to "WATCH6". For
     * example, "WATCH1" is kept, while "WATCH6", "Watch2" and "BGP_W006" are dropped, because the
     * check covers only those two spellings. Null or empty input yields a new empty list.
     */
    private ArrayList<FatFile> filterWatchFiles(ArrayList<FatFile> fatFiles) {
        if (fatFiles == null || fatFiles.isEmpty()) return new ArrayList<>();

        ArrayList<FatFile> filterFileLs = new ArrayList<>();

        for (FatFile fatFile : fatFiles) {
            if ((fatFile.getName().startsWith("watch") || fatFile.getName().startsWith("WATCH"))
                    && !fatFile.getName().equals("WATCH6")) {
                filterFileLs.add(fatFile);
            }
        }
        return filterFileLs;
    }

    /*图片转换,srcPath 是原始图片，destPath 是转换后的输出路径*/
    public void convertPhoto(String srcPath, String destPath, WatchOpCallback<String> watchOpCallback) {
        // Uses a new converter per call with image type 1. It reports op 3 at start, then 0 or 1
        // with the output path, and never reports progress.
        BmpConvert bmpConvert = new BmpConvert();
        /*image type 1*/
        bmpConvert.bitmapConvert(1, srcPath, destPath, new OnConvertListener() {
            @Override
            public void onStart(String path) {
                watchOpCallback.onOpCallback(3, 0f, null);
            }

            @Override
            public void onStop(boolean isSuccess, String desPath) {
                watchOpCallback.onOpCallback(isSuccess ? 0 : 1, 0f, desPath);
            }
        });
    }

    /*获取手表剩余空间*/
    public void getWatchSysLeftSize(WatchOpCallback<Long> watchOpCallback) {
        // Success passes the remaining size as the result. Failure reports op 1 with null and
        // drops the error's code.
        WatchManagerByCustom.getInstance().getWatchSysLeftSize(new OnWatchOpCallback<Long>() {
            @Override
            public void onSuccess(Long leftSize) {
                watchOpCallback.onOpCallback(0, 0f, leftSize);
            }

            @Override
            public void onFailed(BaseError error) {
                watchOpCallback.onOpCallback(1, 0f, null);
            }
        });
    }


    /*SDK使用完之后应该释放WatchManager,就不要使用它的任何功能*/
    public void release() {
        // Releases only the delegate. This object and its isSystemInit value remain, so a later
        // init on the same instance resets the flag again.
        if (WatchManagerByCustom.getInstance() != null) {
            WatchManagerByCustom.getInstance().release();
        }
    }

}
