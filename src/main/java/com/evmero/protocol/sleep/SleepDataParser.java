/*
 * Turns one day's raw sleep packets into SleepData records and passes each accepted one to the
 * listener. onRawData checks the packets and turns each into a SingleSleepItem that holds its
 * header counts and a 16-byte payload as hex text. parseSleepItems joins those payloads and cuts
 * them into 192-character records. parseSleepData decodes each record's times, durations and
 * one-character-per-point sleep line, marking short other-mode spans with '2'. notifySleepData
 * drops records with a bad date or a quality of 0xFF before calling the listener.
 */
package com.evmero.protocol.sleep;

import android.text.TextUtils;

import com.evmero.protocol.listener.data.ISleepDataListener;
import com.evmero.protocol.model.SingleSleepItem;
import com.evmero.protocol.model.datas.SleepData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.util.VpBleByteUtil;
import com.evmero.protocol.util.DayIndexUtil;

import java.util.ArrayList;
import java.util.List;

public class SleepDataParser implements SleepRawDataCallback {

	/**
	 * Receives each decoded record with the day index as a string; it is set only in the
	 * constructor.
	 */
	ISleepDataListener listener;
	
	public SleepDataParser(ISleepDataListener sleepDataListener) {
		this.listener=sleepDataListener;
	}
    
    /**
     * Bytes 1–3 give the frame number, line count and record count, and the hex strings of bytes
     * 4–19 are joined as content, so each packet adds 16 bytes of payload; callers must pass at
     * least 20 bytes.
     */
    private SingleSleepItem parseSleepItem(byte[] data) {
		int[] bytes = VpBleByteUtil.byte2HexToIntArr(data);
		String[] childStr = VpBleByteUtil.byte2HexToStrArr(data);
		int frameNum = bytes[1];
		int sleepLineCount = bytes[2];
		int sleepCount = bytes[3];

		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 4; i < 20; i++) {
			stringBuilder.append(childStr[i]);
		}

		return new SingleSleepItem(frameNum, sleepLineCount, sleepCount, stringBuilder.toString());
	}

	/**
	 * Decodes one record given as per-byte hex strings: bytes 1–8 hold the two times, 9–11
	 * shallow, deep and quality, 12–42 the packed sleep line and 43 its point count. Other-mode
	 * starts begin at byte 45 and ends at byte 57, with their count at byte 55. A failed check
	 * returns an empty SleepData instead of throwing.
	 */
	private SleepData parseSleepData(String[] arr) {

		for (int i = 0, length = arr.length; i < length; i++) {
			String pre = "[-getSleepBean-]  content = ";
			String tag = pre + arr[i];
		}

		StringBuilder sleepLineBuilder = new StringBuilder();
		StringBuilder otherModelBuilder = new StringBuilder();
		StringBuilder insomniaBuilder = new StringBuilder();

		int[] arrByte = new int[arr.length];
		for (int i = 0; i < arr.length; i++) {
			arrByte[i] = Integer.valueOf(arr[i], 16);
		}

		TimeData timeDataIn = new TimeData(arrByte[1], arrByte[2], arrByte[3], arrByte[4]);
		TimeData timeDataOut = new TimeData(arrByte[5], arrByte[6], arrByte[7], arrByte[8]);
		// Rejects records whose sleep time sorts after the wake time, comparing the strings from
		// getDateAndClockForDb.
		int compareTo = timeDataIn.getDateAndClockForDb().compareTo(timeDataOut.getDateAndClockForDb());
		if (compareTo > 0) {
			String message = "入睡时间大于起床时间,入睡=" + timeDataIn.getDateAndClockForDb()+",起床="+timeDataOut.getDateAndClockForDb();
			return new SleepData();
		}

		int shallowTime = arrByte[9];
		int deepTime = arrByte[10];
		int sleepQulity = arrByte[11];// 睡眠质量等级

		// 31 bytes give 62 hex digits, which hexToBinary turns into 248 points; that is why a
		// count above 248 is rejected below.
		for (int i = 12; i < 43; i++) {
			sleepLineBuilder.append(arr[i]);
		}
		int allSleepTime = arrByte[43];
		String tag = "[-getSleepBean-]  allSleepTime = " + allSleepTime;

		String strByBinary = hexToBinary(sleepLineBuilder.toString());// 完整的点
		StringBuilder sleepLineBuilderBin = new StringBuilder(strByBinary);// 完整的点
		tag = "[-getSleepBean-]  sleepLine = " + sleepLineBuilderBin.toString();

		if (allSleepTime > 248) {
			return new SleepData();
		} else {
			// Keeps only the first allSleepTime points, for example 100 of the 248.
			sleepLineBuilderBin = new StringBuilder(strByBinary.substring(0, allSleepTime));
		}

		int wrongCount = arrByte[55];// 其他模式 其他模式的数量
		// End values are read from bytes 57 to 56 + wrongCount, so this check keeps those reads
		// inside the array.
		if (wrongCount + 57 > arrByte.length) {
			return new SleepData();
		}
		for (int i = 44; i <= 54; i++) {
			otherModelBuilder.append(arr[i]);
		}
		for (int i = 56; i <= 66; i++) {
			insomniaBuilder.append(arr[i]);
		}

		int[] wrongIn = new int[wrongCount]; // 其他模式 其他模式 开始睡眠时间
		int[] wrongOut = new int[wrongCount];// 其他模式 其他模式 结束睡眠时间

		for (int i = 0; i < wrongCount; i++) {
			wrongIn[i] = arrByte[i + 45];
		}
		for (int i = 0; i < wrongCount; i++) {
			wrongOut[i] = arrByte[i + 57];
		}

		// Masking runs only when shallow time is nonzero; an out-of-range segment makes maskRange
		// throw, and the whole record is dropped.
		if (shallowTime != 0) {
			try {
				sleepLineBuilderBin =new StringBuilder( maskInvalidSegments(
						wrongCount, wrongIn, wrongOut, sleepLineBuilderBin.toString(),
						deepTime
				));
			} catch (Exception e) {
				return new SleepData();
			}
		}

		// Scaling comes after masking, which compares raw deep counts with segment lengths; a raw
		// 48 becomes 240.
		shallowTime = shallowTime * 5;
		deepTime = deepTime * 5;
		allSleepTime = allSleepTime * 5;

		return new SleepData(
				0,
				sleepQulity, wrongCount, shallowTime, deepTime, allSleepTime,
				sleepLineBuilderBin.toString(), timeDataIn, timeDataOut
		);
	}

	/**
	 * A segment is set to '2' only when end - start is at most deepTime: start 10, end 14 and
	 * deepTime 6 mask indices 10–13. A segment whose end comes before its start changes nothing,
	 * and each segment works on the line left by the ones before it.
	 */
	private String maskInvalidSegments(
			int segments, int[] startArray, int[] endArray, String sleepLine, int deepTime
	) {
		for (int i = 0; i < segments; i++) {
			int end = endArray[i];
			int start = startArray[i];

			if (deepTime >= end - start) {
				sleepLine = maskRange(sleepLine, start, end - start);
			}
		}
		return sleepLine;
	}

	/**
	 * Each hex digit becomes four binary characters, padded with zeros on the left, so "A3" gives
	 * "10100011"; null or odd-length input returns null.
	 */
	private String hexToBinary(String hex) {
		if (hex == null || hex.length() % 2 != 0) {
			return null;
		} else {
			String bString = "", tmp;
			for (int i = 0; i < hex.length(); i++) {
				tmp = "0000" + Integer.toBinaryString(Integer.parseInt(hex.substring(i, i + 1), 16));
				bString += tmp.substring(tmp.length() - 4);
			}
			return bString;
		}
	}

	/**
	 * Works on a copy of the line; an index past its end throws ArrayIndexOutOfBoundsException.
	 */
	private String maskRange(String line, int start, int length) {
		char[] chars = line.toCharArray();
		for (int i = start; i < start + length; i++) {
			chars[i] = '2';
		}
		return new String(chars);
	}

	/**
	 * Forwards a record only when its date is non-empty, both times pass DayIndexUtil.isValidDate
	 * and quality is not 0xFF; a quality outside 1–5 is still forwarded. Dropped records produce
	 * no callback.
	 */
	private void notifySleepData(int day, SleepData item) {

		if (!TextUtils.isEmpty(item.getDate())) {
			String sleepDownTime = item.getSleepDown().getDateAndClockForDb();
			String sleepUpTime = item.getSleepUp().getDateAndClockForDb();
			if (!DayIndexUtil.isValidDate(sleepDownTime)) {
				String message = "睡眠日期不合法，睡下：" + sleepDownTime;
			} else if (!DayIndexUtil.isValidDate(sleepUpTime)) {
				String message = "睡眠日期不合法，起床：" + sleepUpTime;
			} else {
				if (item.getSleepQulity() == 0xff) {
					String message = "睡眠质量等级是FF=" + item.getSleepQulity();
				} else {
					if (item.getSleepQulity() > 5 || item.getSleepQulity() < 1) {
						String message = "睡眠质量等级不是1-5=" + item.getSleepQulity();
					}
					listener.onSleepDataChange(String.valueOf(day), item);
				}
			}
		}
		
	}

	
	
	/**
	 * Payloads are joined in packet order, and the record count comes from the last item because
	 * each pass overwrites dayBlocks. At 32 hex characters per packet, six packets make one
	 * 192-character record and two records need twelve.
	 */
	private void parseSleepItems(int day, List<SingleSleepItem> sleepItems) {
		final StringBuilder sb = new StringBuilder();
		if (sb.length() != 0) {
    		sb.setLength(0);
    	}

		int dayBlocks = 1;

		for (SingleSleepItem sleepItem : sleepItems) {
			dayBlocks = sleepItem.getSleepCount();

			String itemStr = sleepItem.getContent();
			sb.append(itemStr);
		}

		String[] arr=new String[dayBlocks];

		try {
			for (int i = 0; i < dayBlocks; i++) {

				// If the joined text is too short for the count, substring throws and the loop
				// ends; records parsed before that have already been delivered.
				arr[i] = sb.substring(192 * i, 192 * (i + 1));

				notifySleepData(day, parseSleepData(VpBleByteUtil.spilt2word(arr[i])));
			}
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Needs at least six packets and returns silently if any packet is null or shorter than 20
	 * bytes, so one bad packet drops the whole day.
	 */
	@Override
	public void onRawData(int day, List<byte[]> data) {

		if (data.size() < 6){
			return;
		}
		List<SingleSleepItem> sleepItems = new ArrayList<>();
		sleepItems.clear();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i) == null || data.get(i).length < 20) {
				return;
			}
			SingleSleepItem child = parseSleepItem(data.get(i));
			sleepItems.add(child);
		}
		parseSleepItems(day, sleepItems);
	}
}
