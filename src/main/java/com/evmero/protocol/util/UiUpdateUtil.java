/*
 * Uploads a watch face, AGPS data or G15 image file to a Bluetooth device through
 * VPOperateManager, using one process-wide instance. Callers run init, read the target's base info
 * with one of the get...Info methods, which cache it together with its data receive address, and
 * then call startSetUiStream. That method loads the stream, computes a CRC and, after a battery
 * check, asks the device to enter update mode. From there, device notifications in notifyCallback
 * drive each step: opcode 5 starts the erase, erase completion starts block sending, each
 * acknowledged write sends the next block, and the CRC reply ends in success or failure on the
 * IUiUpdateListener. The file bytes, counters and cached base info are fields shared by these
 * callbacks, and each new startSetUiStream resets them.
 */
package com.evmero.protocol.util;

import android.content.Context;

import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.listener.data.IBatteryDataListener;
import com.evmero.protocol.listener.data.IMtuChangeListener;
import com.evmero.protocol.listener.data.IUIBaseInfoFormAGPSListener;
import com.evmero.protocol.listener.data.IUIBaseInfoFormCustomListener;
import com.evmero.protocol.listener.data.IUIBaseInfoFormG15ImgListener;
import com.evmero.protocol.listener.data.IUIBaseInfoFormServerListener;
import com.evmero.protocol.listener.data.IUIBaseInfoListener;
import com.evmero.protocol.listener.data.IUIOprateListener;
import com.evmero.protocol.listener.data.IUiUpdateListener;
import com.evmero.protocol.model.datas.BatteryData;
import com.evmero.protocol.model.datas.UICustomSetData;
import com.evmero.protocol.model.datas.UIDataAGPS;
import com.evmero.protocol.model.datas.UIDataCustom;
import com.evmero.protocol.model.datas.UIDataG15Img;
import com.evmero.protocol.model.datas.UIDataServer;
import com.evmero.protocol.model.datas.UiData;
import com.evmero.protocol.model.enums.EUIFromType;
import com.evmero.protocol.model.enums.EUiUpdateError;
import com.evmero.protocol.shareprence.VpSpGetUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * The private constructor and getInstance keep a single instance, whose context stays null until
 * init is called. Every VPOperateManager lookup passes that context.
 */
public class UiUpdateUtil {

	/**
	 * Application context captured by the first init call; later init calls keep it.
	 */
	private Context context;

	/**
	 * Volatile so the lazy creation in getInstance publishes a fully constructed object to other
	 * threads.
	 */
	private volatile static UiUpdateUtil instance;
	/**
	 * Set in init from the stored MTU, or after negotiation with a floor of 20, and passed to
	 * UiBlockReader as the block size when the erase finishes.
	 */
	private int oneBlockLength = 0;// 一块数据的大小，需要蓝牙协商

	/**
	 * Receives every progress, success and failure event of the current upload. Each
	 * startSetUiStream call with a non-null listener replaces it.
	 */
	private IUiUpdateListener listener;
	private byte[] fileData;// 上传文件的所有数据
	/**
	 * Built only when the device reports the erase finished, so it reads the fileData loaded by
	 * the latest startSetUiStream.
	 */
	private UiBlockReader blockReader;
	private int blockIndex = 0;// 当次表盘更新的块的索引
	private int appCrc = 0;// app计算的crc
	private int clearCacheTotal = 0;// 准备清除ui的总的缓存大小
	private int clearCacheProgress = 0;
	/**
	 * Base info cached by the matching get...Info reads. startSetUiStream rejects a type whose
	 * entry is still null with NEED_READ_BASE_INFO; otherwise it writes the file length into the
	 * entry, plus the timestamp for AGPS and G15 images.
	 */
	private UIDataCustom customUiData;
	private UIDataServer serverUiData;
	private UIDataAGPS agpsUiData;
	private UIDataG15Img g15ImgQrCodeData;
	private UIDataG15Img g15ImgProfileData;
	private UIDataG15Img g15ImgTheme1Data;
	private UIDataG15Img g15ImgTheme2Data;
	/**
	 * Stops registerUiNotify from registering notifyCallback twice; cleared by a successful
	 * release or by resetNotifyFlag.
	 */
	private boolean notifyRegistered = false;
	/**
	 * Address handed to startClearUi2. Every base-info read overwrites it, so it follows the most
	 * recently read type unless startSetUiStream re-selects it for CUSTOM or SERVER.
	 */
	int dataReceiveAddress;
	/**
	 * Length of fileData after any padding, so a 10-byte face is announced as 12 bytes.
	 */
	long fileLength;
	/**
	 * Shared write callback for the commands; it does not act on the result code.
	 */
	IBleWriteResponse writeCallback = new IBleWriteResponse() {
		@Override
		public void onResponse(int code) {
			String desc = "onResponse code:" + code;
		}
	};
	/**
	 * The first byte of each notification selects the upload step; for opcode 1, the second byte
	 * selects erase start, progress or finish.
	 */
	private BleNotifyResponse notifyCallback = new BleNotifyResponse() {

		@Override
		public void onResponse(int code) {
		}

		@Override
		public void onNotify(UUID service, UUID character, byte[] value) {
			// An empty notification has no opcode and is dropped.
			if (value.length < 1) {
				return;
			}
			byte b = value[0];
			String desc = null;

			switch (b) {
			case 0:
				// 文件长度不是4的倍数
				listener.onUiUpdateFail(EUiUpdateError.FILE_LENGTH_NOT_4_POWER);
				break;
			case 2:
				// 数据发送完毕
				desc = "UI发送结束了,校验CRC,app计算值:" + appCrc;
				// The device reports the end of sending after endUiUpdate2; checkCrc sends the app
				// value, and the comparison happens when opcode 3 arrives.
				checkCrc();
				break;
			case 3:
				// 得到设备计算的crc(低字节在前)
				int deviceCrc = value[1] & 0xff | value[2] << 8 & 0xff00;
				desc = "获取CRC,设备的计算值:" + deviceCrc;
				// appCrc was computed over the padded fileData in startSetUiStream.
				if (deviceCrc == appCrc) {
					listener.onUiUpdateSuccess();
				} else {
					listener.onUiUpdateFail(EUiUpdateError.CHECK_CRC_FAIL);
				}
				break;
			case 5:
				// 进入到ui更新模式
				if (value.length >= 3 && value[1] == 1) {
					b = value[2];
				}
				// Update mode is confirmed, so erasing starts at the address from the base-info
				// read and the length from the file load.
				startClearUi2(dataReceiveAddress, fileLength);
				break;
			case 1:
				// Erase messages need at least an opcode, a sub-type and one data byte.
				if (value.length < 3) {
					return;
				}
				byte whatByte = value[1];
				switch (whatByte) {
				case 1:
					// 开始清除缓存
					int[] intArrStart = VpBleByteUtil
							.byte2HexToIntArr(value);
					// The third converted value is the erase total, kept so later progress
					// messages can compute a percentage.
					clearCacheTotal = intArrStart[2];
					listener.onStartClearCache(clearCacheTotal);
					desc = "UI擦除开始:" + VpBleByteUtil.loUint16((short) value[2]);
					break;
				case 2:
					int[] intArr = VpBleByteUtil.byte2HexToIntArr(value);
					clearCacheProgress = intArr[2];
					// Erase percentage: 10 of 40 gives 25.0, cast to 25 for the listener.
					float progress = clearCacheProgress * 100.0f
							/ clearCacheTotal;
					listener.onClearCacheProgress(clearCacheProgress,
							clearCacheTotal, (int) progress);
					desc = "UI擦除中:" + VpBleByteUtil.loUint16((short) value[2]);
					break;
				case 3:
					// 清除完成
					listener.onFinishClearCache();
					// Block numbering restarts here because blocks are sent only after the erase
					// completes.
					blockIndex = 0;// 重新计数
					desc = "oneBlockLength:" + oneBlockLength;
					// The reader is rebuilt from the current fileData and block size, so blocks
					// from an earlier upload are never reused.
					blockReader = new UiBlockReader(fileData, oneBlockLength);
					// Starts the chain: each successful write callback in sendUiData2 sends the
					// next block.
					sendBlock(blockIndex);// 切割完毕，分包发
					break;
				}

			default:
				break;

			}
		}
	};

	long agpsTimeStamp = 0;

	private UiUpdateUtil() {

	}

	/**
	 * Sends the app-side CRC to the device. notifyCallback compares it with the device value when
	 * opcode 3 arrives.
	 */
	private void checkCrc() {
		VPOperateManager.getMangerInstance(context).checkUiCrc(writeCallback,
				appCrc);
	}

	/**
	 * Requests AGPS update mode with the file CRC. On status 1 it starts the update with isCustom
	 * false, the only path that passes false.
	 */
	private void makeDeviceIntoUpdateModeAgps(int fileCrc) {
		String desc = "agps:" + agpsUiData.toString();
		VPOperateManager.getMangerInstance(context)
				.makeDeviceIntoUpdateModeAGPS(writeCallback, agpsUiData,
						fileCrc, new IUIOprateListener() {
							@Override
							public void onUIOprateCallckback(UiData data) {
								if (data.getStatus() == 1) {
									// 准备成功,开始更新
									startUiUpdate2(false);
								} else {
									listener.onUiUpdateFail(
											EUiUpdateError.INTO_UPDATE_MODE_FAIL);
								}
							}
						});
	}

	/**
	 * Asks the device to erase the receive area. Start, progress and finish come back as opcode 1
	 * notifications.
	 */
	private void startClearUi2(int dataReceiveAddress, long fileLength) {
		VPOperateManager.getMangerInstance(context).startClearUi(writeCallback,
				dataReceiveAddress, fileLength);
	}

	/**
	 * Battery is read first; only a level of at least 1 goes on to update mode, otherwise
	 * LOW_BATTERY is reported. fileCrc is used only by the AGPS path.
	 */
	private void startUpdateByType(EUIFromType fromType, int fileCrc) {
		// The battery read is asynchronous, so the rest of the update continues inside its
		// callback.
		VPOperateManager.getMangerInstance(context).readBattery(writeCallback,
				new IBatteryDataListener() {
					@Override
					public void onDataChange(BatteryData data) {
						if (data.getBatteryLevel() >= 1) {
							// onUiUpdateStart fires before update mode is requested, so a listener
							// can see a start followed by INTO_UPDATE_MODE_FAIL.
							listener.onUiUpdateStart();
							switch (fromType) {
							case CUSTOM:
								makeDeviceIntoUpdateModeCustom();
								break;
							case A_GPS:
								makeDeviceIntoUpdateModeAgps(fileCrc);
								break;
							case SERVER:
								makeDeviceIntoUpdateModeServer2();
								break;
							case G15_IMG_QR_CODE_APP_DOWNLOAD:
								makeDeviceIntoUpdateModeG15AppQrCode();
								break;
							case G15_IMG_PROFILE:
								makeDeviceIntoUpdateModeG15Profile();
								break;
							case G15_IMG_THEME_1:
								makeDeviceIntoUpdateModeG15Theme1();
								break;
							case G15_IMG_THEME_2:
								makeDeviceIntoUpdateModeG15Theme2();
								break;
							}
						} else {
							listener.onUiUpdateFail(
									EUiUpdateError.LOW_BATTERY);
						}
					}
				});

	}

	/**
	 * notifyCallback handles the next step: opcode 5 starts the erase.
	 */
	private void startUiUpdate2(boolean isCustom) {
		VPOperateManager.getMangerInstance(context).startUiUpdate(writeCallback,
				isCustom);
	}

	/**
	 * Reverses, in place, the four bytes of the 32-bit word at word position index: index 1 turns
	 * bytes 4..7 from a,b,c,d into d,c,b,a. index*4+3 must lie inside the array.
	 */
	private void reverseBlockBytes(byte[] source, int index) {
		byte tempByte1 = source[index * 4];
		byte tempByte2 = source[index * 4 + 1];
		byte tempByte3 = source[index * 4 + 2];
		byte tempByte4 = source[index * 4 + 3];

		source[index * 4] = tempByte4;
		source[index * 4 + 1] = tempByte3;
		source[index * 4 + 2] = tempByte2;
		source[index * 4 + 3] = tempByte1;
	}

	private byte[] padTo4Bytes(byte[] source) {
		// Rounds up to the next multiple of 4 and fills the tail with 0xff: 10 bytes become 12,
		// with bytes 10 and 11 set to 0xff. A length already divisible by 4 would still grow by 4,
		// so the caller pads only when length % 4 is not 0.
		int length = (source.length / 4 + 1) * 4;
		byte[] dest = new byte[length];
		for (int i = 0; i < length; i++) {
			dest[i] = (byte) (0xff);
		}
		System.arraycopy(source, 0, dest, 0, source.length);
		return dest;
	}

	/**
	 * Tells the device that every block was sent; notifyCallback then starts the CRC check on
	 * opcode 2.
	 */
	private void endUiUpdate2() {
		VPOperateManager.getMangerInstance(context).endUiUpdate(writeCallback);
	}

	private void sendBlock(int index) {
		byte[] blockByte = blockReader.getBlock(index);
		int sum = blockReader.getBlockCount();
		if (index < sum) {
			String desc = "发送UI块:" + index + "/" + sum;
			// Progress is 1-based: index 0 of 8 blocks reports 1/8 and 12 percent (12.5
			// truncated), and the last block reports 8/8 and 100.
			listener.onUiUpdateProgress((index + 1), sum,
					(int) ((index + 1) * 100.0f / sum));
			sendUiData2(blockByte);
		} else {
			// 块发送完毕
			endUiUpdate2();
			return;
		}
	}

	private void sendUiData2(byte[] uidata) {
		VPOperateManager.getMangerInstance(context).sendUiData(
				new IBleWriteResponse() {
					@Override
					public void onResponse(int code) {
						// Only code 0 advances. Any other code leaves blockIndex unchanged and
						// sends nothing further.
						if (code == 0) {
							// 一个包发送成功
							blockIndex++;
							sendBlock(blockIndex);
						}
					}
				}, uidata);
	}

	/**
	 * Custom faces enter update mode through the makeDeviceIntoUpdateModeAGPS overload that takes
	 * no file CRC; status 1 continues with isCustom true.
	 */
	private void makeDeviceIntoUpdateModeCustom() {
		String desc = "mUiDataCustom:" + customUiData.toString();
		VPOperateManager.getMangerInstance(context)
				.makeDeviceIntoUpdateModeAGPS(writeCallback, customUiData,
						new IUIOprateListener() {
							@Override
							public void onUIOprateCallckback(UiData data) {
								if (data.getStatus() == 1) {
									// 准备成功,开始更新
									startUiUpdate2(true);
								} else {
									listener.onUiUpdateFail(
											EUiUpdateError.INTO_UPDATE_MODE_FAIL);
								}
							}
						});
	}

	/**
	 * The four G15 image methods differ only in the manager call and the cached data they pass;
	 * each one continues with isCustom true on status 1.
	 */
	private void makeDeviceIntoUpdateModeG15AppQrCode() {
		String desc = "mUIDataG15Img-[appDownloadQRCode]:" + g15ImgQrCodeData.toString();
		VPOperateManager.getMangerInstance(context)
				.makeDeviceIntoUpdateModeG15ImgAppDownloadQRCode(
						writeCallback, g15ImgQrCodeData,
						new IUIOprateListener() {
							@Override
							public void onUIOprateCallckback(UiData data) {
								String desc = "UiData================> " + data.toString();
								if (data.getStatus() == 1) {
									// 准备成功,开始更新
									startUiUpdate2(true);
								} else {
									listener.onUiUpdateFail(
											EUiUpdateError.INTO_UPDATE_MODE_FAIL);
								}
							}
						});
	}

	private void makeDeviceIntoUpdateModeG15Profile() {
		String desc = "mUIDataG15Img-[Profile]:" + g15ImgProfileData.toString();
		VPOperateManager.getMangerInstance(context)
				.makeDeviceIntoUpdateModeG15ImgProfile(writeCallback,
						g15ImgProfileData, new IUIOprateListener() {
							@Override
							public void onUIOprateCallckback(UiData data) {
								String desc = "UiData================> " + data.toString();
								if (data.getStatus() == 1) {
									// 准备成功,开始更新
									startUiUpdate2(true);
								} else {
									listener.onUiUpdateFail(
											EUiUpdateError.INTO_UPDATE_MODE_FAIL);
								}
							}
						});
	}

	private void makeDeviceIntoUpdateModeG15Theme1() {
		String desc = "mUIDataG15Img-[Theme-1]:" + g15ImgTheme1Data.toString();
		VPOperateManager.getMangerInstance(context)
				.makeDeviceIntoUpdateModeG15ImgTheme1(writeCallback,
						g15ImgTheme1Data, new IUIOprateListener() {
							@Override
							public void onUIOprateCallckback(UiData data) {
								if (data.getStatus() == 1) {
									// 准备成功,开始更新
									startUiUpdate2(true);
								} else {
									listener.onUiUpdateFail(
											EUiUpdateError.INTO_UPDATE_MODE_FAIL);
								}
							}
						});
	}

	private void makeDeviceIntoUpdateModeG15Theme2() {
		String desc = "mUIDataG15Img-[Theme-2]:" + g15ImgTheme2Data.toString();
		VPOperateManager.getMangerInstance(context)
				.makeDeviceIntoUpdateModeG15ImgTheme2(writeCallback,
						g15ImgTheme2Data, new IUIOprateListener() {
							@Override
							public void onUIOprateCallckback(UiData data) {
								if (data.getStatus() == 1) {
									// 准备成功,开始更新
									startUiUpdate2(true);
								} else {
									listener.onUiUpdateFail(
											EUiUpdateError.INTO_UPDATE_MODE_FAIL);
								}
							}
						});
	}
	/**
	 * 单例模式
	 */
	public synchronized static UiUpdateUtil getInstance() {
		// Created lazily on the first call; later calls return the same object.
		if (instance == null) {
			synchronized (UiUpdateUtil.class) {
				if (instance == null) {
					instance = new UiUpdateUtil();
				}
			}
		}
		return instance;
	}

	/**
	 * Server faces use the server-specific manager call with the cached serverUiData and continue
	 * with isCustom true on status 1.
	 */
	private void makeDeviceIntoUpdateModeServer2() {
		String desc = "mUiDataServer:" + serverUiData.toString();
		VPOperateManager.getMangerInstance(context)
				.makeDeviceIntoUpdateModeServer(writeCallback, serverUiData,
						new IUIOprateListener() {
							@Override
							public void onUIOprateCallckback(UiData data) {
								if (data.getStatus() == 1) {
									// 准备成功,开始更新
									startUiUpdate2(true);
								} else {
									listener.onUiUpdateFail(
											EUiUpdateError.INTO_UPDATE_MODE_FAIL);
								}
							}
						});
	}

	/**
	 * Without this registration none of the erase, block or CRC steps would run. It registers
	 * again only after a successful release or resetNotifyFlag.
	 */
	private void registerUiNotify() {
		if (notifyRegistered){
			return;
		}
		notifyRegistered = true;
		VPOperateManager.getMangerInstance(context).setOnUIDataNotify(
				notifyCallback);
	}

	/**
	 * Reads the AGPS base info, caches it for startSetUiStream and makes its address the current
	 * dataReceiveAddress, then hands it to the caller.
	 */
	public void getAGPSWacthUiInfo(final IUIBaseInfoFormAGPSListener listener) {
		VPOperateManager.getMangerInstance(context).readWatchUiInfo(
				writeCallback, EUIFromType.A_GPS,
				new IUIBaseInfoListener<UIDataAGPS>() {
					@Override
					public void onBaseUiInfo(UIDataAGPS uiDataAGPS) {
						agpsUiData = uiDataAGPS;
						dataReceiveAddress = agpsUiData
								.getDataReceiveAddress();
						listener.onBaseUiInfoFormAgps(agpsUiData);
						String result = "uiDataAGPS:" + uiDataAGPS.toString();
					}
				});
	}

	/**
	 * Same pattern as the AGPS read, filling the CUSTOM slot.
	 */
	public void getCustomWatchUiInfo(final IUIBaseInfoFormCustomListener listener) {
		VPOperateManager.getMangerInstance(context).readWatchUiInfo(
				writeCallback, EUIFromType.CUSTOM,
				new IUIBaseInfoListener<UIDataCustom>() {
					@Override
					public void onBaseUiInfo(UIDataCustom uiDataCustom) {
						customUiData = uiDataCustom;
						dataReceiveAddress = customUiData
								.getDataReceiveAddress();
						listener.onBaseUiInfoFormCustom(uiDataCustom);
						String result = "uiDataCustom:"
								+ uiDataCustom.toString();
					}
				});
	}

	/**
	 * Swaps the byte order of every 4-byte word in place and returns the same array. A length not
	 * divisible by 4 returns a new empty array and leaves content untouched.
	 */
	public byte[] getFlipContent(byte[] content) {
		// 检测是否能被4整除
		if ((content.length % 4) != 0)
			return new byte[0];
		// 进行颠倒
		for (int i = 0; i < content.length / 4; i++) {
			reverseBlockBytes(content, i);
		}
		return content;
	}

	/**
	 * Fills the QR-code G15 slot and switches dataReceiveAddress to it.
	 */
	public void getG15ImgAppDownloadQRCode(final IUIBaseInfoFormG15ImgListener listener) {
		VPOperateManager.getMangerInstance(context).readWatchUiInfo(
				writeCallback, EUIFromType.G15_IMG_QR_CODE_APP_DOWNLOAD,
				new IUIBaseInfoListener<UIDataG15Img>() {
					@Override
					public void onBaseUiInfo(UIDataG15Img uiDataG15Img) {
						g15ImgQrCodeData = uiDataG15Img;
						dataReceiveAddress = g15ImgQrCodeData
								.getDataReceiveAddress();
						listener.onBaseUiInfoFormG15Img(g15ImgQrCodeData);
						String result = "mUiDataG15ImgAppDownloadQRCode:"
								+ g15ImgQrCodeData.toString();
					}
				});
	}

	/**
	 * Fills the profile G15 slot and switches dataReceiveAddress to it.
	 */
	public void getG15ImgProfileInfo(final IUIBaseInfoFormG15ImgListener listener) {
		VPOperateManager.getMangerInstance(context).readWatchUiInfo(
				writeCallback, EUIFromType.G15_IMG_PROFILE,
				new IUIBaseInfoListener<UIDataG15Img>() {
					@Override
					public void onBaseUiInfo(UIDataG15Img uiDataG15Img) {
						g15ImgProfileData = uiDataG15Img;
						dataReceiveAddress = g15ImgProfileData
								.getDataReceiveAddress();
						listener.onBaseUiInfoFormG15Img(g15ImgProfileData);
						String result = "uiDataG15ImgProfile:"
								+ g15ImgProfileData.toString();
					}
				});
	}

	/**
	 * Fills the first theme G15 slot and switches dataReceiveAddress to it.
	 */
	public void getG15ImgTheme1Info(final IUIBaseInfoFormG15ImgListener listener) {
		VPOperateManager.getMangerInstance(context).readWatchUiInfo(
				writeCallback, EUIFromType.G15_IMG_THEME_1,
				new IUIBaseInfoListener<UIDataG15Img>() {
					@Override
					public void onBaseUiInfo(UIDataG15Img uiDataG15Img) {
						g15ImgTheme1Data = uiDataG15Img;
						dataReceiveAddress = g15ImgTheme1Data
								.getDataReceiveAddress();
						listener.onBaseUiInfoFormG15Img(g15ImgTheme1Data);
						String result = "uiDataG15ImgQRCode1:"
								+ g15ImgTheme1Data.toString();
					}
				});
	}

	/**
	 * Fills the second theme G15 slot and switches dataReceiveAddress to it.
	 */
	public void getG15ImgTheme2Info(final IUIBaseInfoFormG15ImgListener listener) {
		VPOperateManager.getMangerInstance(context).readWatchUiInfo(
				writeCallback, EUIFromType.G15_IMG_THEME_2,
				new IUIBaseInfoListener<UIDataG15Img>() {
					@Override
					public void onBaseUiInfo(UIDataG15Img uiDataG15Img) {
						g15ImgTheme2Data = uiDataG15Img;
						dataReceiveAddress = g15ImgTheme2Data
								.getDataReceiveAddress();
						listener.onBaseUiInfoFormG15Img(g15ImgTheme2Data);
						String result = "uiDataG15ImgQRCode2:"
								+ g15ImgTheme2Data.toString();
					}
				});
	}

	/**
	 * Reads the stream to its end in 1024-byte chunks and closes only its own buffer, so the
	 * caller still owns the stream. With fillTo4Mul, a 1025-byte file becomes 1028 bytes.
	 */
	public byte[] getInputStreamByte(InputStream is, boolean fillTo4Mul)
			throws IOException {
		// 通过InputStream读取byte
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {

			int len;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			byte[] byteArray = baos.toByteArray();
			// 填充到能被4整除
			if (fillTo4Mul && ((byteArray.length % 4) != 0)) {
				byteArray = padTo4Bytes(byteArray);
			}
			return byteArray;
		} finally {
			try {
				baos.close();
			} catch (IOException e) {
			}
		}
	}

	public void getOneUiBlockCanSendLength() {
		int defaultLength = 247;
		// Requests an MTU of 247 but ignores the reported cmdLength. The block length comes from
		// the stored MTU, raised to at least 20, so a stored -1 gives 20.
		VPOperateManager.getMangerInstance(context).changeMTU(defaultLength,
				new IMtuChangeListener() {
					@Override
					public void onChangeMtuLength(int cmdLength) {
						String desc = "onChangeMtuLength cmdLength:"
								+ cmdLength;
						int mtuValue = VpSpGetUtil
								.getVpSpVariInstance(context)
								.getMtuValue();
						oneBlockLength = Math.max(20, mtuValue);
						desc = "onChangeMtuLength mOneBlockLength:"
								+ oneBlockLength;
					}
				});
	}

	public void getServerWatchUiInfo(final IUIBaseInfoFormServerListener listener) {
		VPOperateManager.getMangerInstance(context).readWatchUiInfo(
				writeCallback, EUIFromType.SERVER,
				new IUIBaseInfoListener<UIDataServer>() {
					@Override
					public void onBaseUiInfo(UIDataServer uiDataServer) {
						String result = "2.服务器的表盘基本信息 uiDataServer:"
								+ uiDataServer.toString();
						serverUiData = uiDataServer;
						dataReceiveAddress = serverUiData
								.getDataReceiveAddress();
						listener.onBaseUiInfoFormServer(uiDataServer);
					}
				});
	}

	public void init(Context mContext) {
		// Later calls keep the first context, but they still refresh the block length and try to
		// register notifications.
		if (this.context == null) {
			this.context = mContext.getApplicationContext();
		}
		//获取协议的蓝牙Mtu的数据长度
		if (VpSpGetUtil.getVpSpVariInstance(context).getMtuValue() == -1) {
			getOneUiBlockCanSendLength();
		} else {
			oneBlockLength = VpSpGetUtil.getVpSpVariInstance(context)
					.getMtuValue();
		}
		registerUiNotify();
		String desc = "Mtu协商值:" + oneBlockLength;
	}

	/**
	 * 是否支持AGPS的更新
	 *
	 * @return
	 */
	public boolean isSupportChangeCustomAGPS() {
		// Both stored values must agree: big-transfer type 2 and the AGPS support flag.
		int hasSettingAddress = VpSpGetUtil.getVpSpVariInstance(context)
				.getBigTranType();
		boolean bt = VpSpGetUtil.getVpSpVariInstance(context)
				.isSupoortAGPS();
		return (hasSettingAddress == 2) && bt;
	}

	/**
	 * 是否支持修改Custom的更新表盘
	 *
	 * @return
	 */
	public boolean isSupportChangeCustomUi() {
		// Requires big-transfer type 2 and a positive stored custom address.
		int hasSettingAddress = VpSpGetUtil.getVpSpVariInstance(context)
				.getBigTranType();
		int dataReceiveAddress = VpSpGetUtil.getVpSpVariInstance(context)
				.getWatchuiCoustom();
		return (hasSettingAddress == 2) && (dataReceiveAddress > 0);
	}
	/**
	 * 是否支持修改Server的的更新表盘
	 *
	 * @return
	 */
	public boolean isSupportChangeServerUi() {
		// Requires big-transfer type 2 and a positive stored server address.
		int hasSettingAddress = VpSpGetUtil.getVpSpVariInstance(context)
				.getBigTranType();
		int dataReceiveAddress = VpSpGetUtil.getVpSpVariInstance(context)
				.getWatchuiServer();
		return (hasSettingAddress == 2) && (dataReceiveAddress > 0);
	}

	public void release() {
		// The flag is cleared only on code 0, so after a failed unregister registerUiNotify will
		// not register again.
		VPOperateManager.getMangerInstance(context).setOnUIDataUnNotify(
				new BleUnnotifyResponse() {
					@Override
					public void onResponse(int code) {
						if (code == 0) {
							notifyRegistered = false;
						}
					}
				});
	}

	public void resetNotifyFlag() {
		// Lets the next init register notifyCallback again without unregistering first.
		notifyRegistered = false;
	}

	public void setAGPSTimeStamp(long timeStam) {
		// startSetUiStream copies this into the AGPS and G15 image base info; the value lasts
		// until it is set again.
		this.agpsTimeStamp = timeStam;
	}

	/**
	 * 更改DIY(Custom)表盘数据
	 *
	 * @param uiCustomSetData
	 * @param listener
	 */

	public void setCustomWacthUi(UICustomSetData uiCustomSetData,
			final IUIBaseInfoFormCustomListener listener) {
		// The returned custom info is only forwarded to the caller and is not stored in
		// customUiData, so an upload still uses the info from the last getCustomWatchUiInfo.
		VPOperateManager.getMangerInstance(context).setCustomWacthUi(
				writeCallback, uiCustomSetData,
				new IUIBaseInfoListener<UIDataCustom>() {
					@Override
					public void onBaseUiInfo(UIDataCustom uiDataCustom) {
						String result = "setCustomWacthUi uiDataCustom:"
								+ uiDataCustom.toString();
						listener.onBaseUiInfoFormCustom(uiDataCustom);
					}
				});
	}

	public void startSetUiStream(EUIFromType type, InputStream in,
			IUiUpdateListener listener) {
		// Counters are reset before any check, so even a rejected call clears the previous
		// upload's progress.
		blockIndex = 0;
		appCrc = 0;
		clearCacheTotal = 0;
		clearCacheProgress = 0;
		
		// With a null listener the failure goes to the previous listener, if there is one, and
		// this.listener stays unchanged.
		if (listener == null) {
			if (this.listener != null) {
				this.listener.onUiUpdateFail(EUiUpdateError.LISTENTER_IS_NULL);
			}
			return;
		}
		// 两种类型，一种是自定义ui的，一种是从服务器获取的
		if (type == EUIFromType.CUSTOM && customUiData != null) {
			dataReceiveAddress = customUiData.getDataReceiveAddress();
		} else if (type == EUIFromType.SERVER && serverUiData != null) {
			dataReceiveAddress = serverUiData.getDataReceiveAddress();
		}
		// Set before the file checks so every later failure in this method reaches the new
		// listener.
		this.listener = listener;
		try {
			if (in == null) {
				listener.onUiUpdateFail(EUiUpdateError.FILE_UNEXIST);
				return;
			}
			// 除AGPS外，数据都填充到4的倍数
			boolean fillTo4Mul = true;
			// AGPS files are sent at their exact length; every other type is padded with 0xff to a
			// multiple of 4.
			if (type == EUIFromType.A_GPS)
				fillTo4Mul = false;
			fileData = getInputStreamByte(in, fillTo4Mul);
			if (fileData == null || fileData.length == 0) {
				this.listener.onUiUpdateFail(EUiUpdateError.FILE_UNEXIST);
				return;
			}
			fileLength = fileData.length;
			// The CRC covers the padded data, which is what the device receives and checks
			// against.
			appCrc = CrcCalculator.calculate(fileData);
			switch (type) {
				case CUSTOM:
					if (customUiData == null) {
						this.listener
								.onUiUpdateFail(EUiUpdateError.NEED_READ_BASE_INFO);
						return;
					}
					customUiData.setFileLength(fileLength);
					// A CRC equal to the one in the cached base info stops the upload with
					// APP_CRC_SAME_DEVICE_CRC.
					if (appCrc == customUiData.getCrc()) {
						this.listener
								.onUiUpdateFail(EUiUpdateError.APP_CRC_SAME_DEVICE_CRC);
						return;
					}
					break;
				case A_GPS:
					if (agpsUiData == null) {
						this.listener
								.onUiUpdateFail(EUiUpdateError.NEED_READ_BASE_INFO);
						return;
					}
					agpsUiData.setFileLength(fileLength);
					agpsUiData.setTimeStamp(agpsTimeStamp);
					if (appCrc == agpsUiData.getCrc()) {
						this.listener
								.onUiUpdateFail(EUiUpdateError.APP_CRC_SAME_DEVICE_CRC);
						return;
					}
					break;
				case SERVER:
					if (serverUiData == null) {
						this.listener
								.onUiUpdateFail(EUiUpdateError.NEED_READ_BASE_INFO);
						return;
					}
					// Server info stores the length through setDataFileLength and compares against
					// getImgCrcId rather than getCrc.
					serverUiData.setDataFileLength(fileLength);
					if (appCrc == serverUiData.getImgCrcId()) {
						this.listener
								.onUiUpdateFail(EUiUpdateError.APP_CRC_SAME_DEVICE_CRC);
						return;
					}
					break;
				case G15_IMG_QR_CODE_APP_DOWNLOAD:
					if (g15ImgQrCodeData == null) {
						this.listener
								.onUiUpdateFail(EUiUpdateError.NEED_READ_BASE_INFO);
						return;
					}
					g15ImgQrCodeData.setFileLength(fileLength);
					g15ImgQrCodeData.setTimeStamp(agpsTimeStamp);
					if (appCrc == g15ImgQrCodeData.getCrc()) {
						this.listener
								.onUiUpdateFail(EUiUpdateError.APP_CRC_SAME_DEVICE_CRC);
						return;
					}
					break;
				case G15_IMG_PROFILE:
					if (g15ImgProfileData == null) {
						this.listener
								.onUiUpdateFail(EUiUpdateError.NEED_READ_BASE_INFO);
						return;
					}
					g15ImgProfileData.setFileLength(fileLength);
					g15ImgProfileData.setTimeStamp(agpsTimeStamp);
					if (appCrc == g15ImgProfileData.getCrc()) {
						this.listener
								.onUiUpdateFail(EUiUpdateError.APP_CRC_SAME_DEVICE_CRC);
						return;
					}
					break;
				case G15_IMG_THEME_1:
					if (g15ImgTheme1Data == null) {
						this.listener
								.onUiUpdateFail(EUiUpdateError.NEED_READ_BASE_INFO);
						return;
					}
					g15ImgTheme1Data.setFileLength(fileLength);
					g15ImgTheme1Data.setTimeStamp(agpsTimeStamp);
					if (appCrc == g15ImgTheme1Data.getCrc()) {
						this.listener
								.onUiUpdateFail(EUiUpdateError.APP_CRC_SAME_DEVICE_CRC);
						return;
					}
					break;
				case G15_IMG_THEME_2:
					if (g15ImgTheme2Data == null) {
						this.listener
								.onUiUpdateFail(EUiUpdateError.NEED_READ_BASE_INFO);
						return;
					}
					g15ImgTheme2Data.setFileLength(fileLength);
					g15ImgTheme2Data.setTimeStamp(agpsTimeStamp);
					if (appCrc == g15ImgTheme2Data.getCrc()) {
						this.listener
								.onUiUpdateFail(EUiUpdateError.APP_CRC_SAME_DEVICE_CRC);
						return;
					}
					break;
				// A type with no case here goes straight to startUpdateByType without a base-info
				// check.
				default:
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A read failure is reported as FILE_UNEXIST, like a null stream or empty data.
			listener.onUiUpdateFail(EUiUpdateError.FILE_UNEXIST);
			return;
		}
		// Reached only when every check passed; the upload then continues asynchronously from the
		// battery callback.
		startUpdateByType(type, appCrc);
	}
}
