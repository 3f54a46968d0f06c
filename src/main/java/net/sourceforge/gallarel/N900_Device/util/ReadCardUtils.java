/*
 * Opens the terminal's card reader for a swiped, inserted or contactless card and reports the
 * outcome to a ReaderCardListener. readCard refuses to start while the PBOC_LOCK flag is set;
 * otherwise it sets the flag on a worker thread and opens the reader. The event callback branches
 * on the detected card type and clears the flag in its success, cancel and failure branches.
 * Swipes are read here as plain track 2 and 3 data, chip cards are handed to
 * ReadAndUpdateICCardUtils, and contactless cards are reported as failures.
 */
package net.sourceforge.gallarel.N900_Device.util;

import android.os.Handler;

import com.lidroid.xutils.util.LogUtils;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.K21CardReader;
import com.newland.mtype.module.common.cardreader.K21CardReaderEvent;
import com.newland.mtype.module.common.iccard.ICCardModule;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.quadevex.gallarel_mobile.module.util.ReadAndUpdateICCardUtils;

import java.util.concurrent.TimeUnit;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.N900_Device.device.N900Device;
import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.tools.ThirdUtils;
import net.sourceforge.gallarel.tools.ToastUtil;

public class ReadCardUtils {
	private static K21CardReader cardReader;
	private static ICCardModule iCCardModule;
	private static ICCardSlot iCCardSlot;

	static ICCardType icCardType = ICCardType.CPUCARD;
	// 上电的返回的响应结果
	private static byte[] poweronresult = null;

	public static void readCard(final ReaderCardListener readerCard) {
		cardReader = N900Device.getInstance(MyApplication.mContext).getCardReaderModuleType();// 得到读卡器对象
		iCCardModule = N900Device.getInstance(MyApplication.mContext).getICCardModule();

        // While the flag is set, the call only shows a toast and returns, and the listener gets no
        // callback.
        if (N900DeviceStateUtils.processingisLocked()) {
            ToastUtil.showUIThreadInMiddle(MyApplication.mContext, "请先完成或撤销当前操作...");
            return;
		}
        // Setting the lock and opening the reader both happen on this new thread, so readCard
        // returns before either is done.
        new Thread(new Runnable() {
		
			@Override
			public void run() {
				try {
	                N900DeviceStateUtils.processingLock();
					// 打开读卡器
					cardReader.openCardReader("请刷卡或者插入IC卡", new ModuleType[] { ModuleType.COMMON_SWIPER,
							ModuleType.COMMON_ICCARDREADER, ModuleType.COMMON_RFCARDREADER }, false, true, 60L,
							TimeUnit.SECONDS, new DeviceEventListener<K21CardReaderEvent>() {
								public void onEvent(K21CardReaderEvent evt, Handler handler) {
									if (evt.isSuccess()) {
										// Only the first detected card type decides the branch.
										// NetHelp.action_readCard is set to "0" for a swipe and
										// "1" for a chip card, after that card has been handled.
										switch (evt.getOpenCardReaderResult().getResponseCardTypes()[0]) {
										case MSCARD:
											getresult(readerCard);
											NetHelp.action_readCard = "0";
											LogUtils.i("读卡器识别到【刷卡】操作============");
											break;
										case ICCARD:
											ReadAndUpdateICCardUtils.ICCardRead(readerCard);
											NetHelp.action_readCard = "1";
											LogUtils.i("读卡器识别到【插卡】操作============");
											break;
										case RFCARD:
											// For an M1 card whose SAK is 0x08, 0x18, 0x28 or
											// 0x38, the inner switch is left early. Either way,
											// every contactless card ends in readerFailed and a
											// closed reader.
											switch (evt.getOpenCardReaderResult().getResponseRFCardType()) {
											case M1CARD:
												byte sak = evt.getOpenCardReaderResult().getSAK(); // SAK

												if ((sak == 0x08) || (sak == 0x18) || (sak == 0x28) || (sak == 0x38)) {
													break;
												}
												String cardInfo = "sak=" + sak;
												cardInfo += ";读卡器识别到未定义的非接卡";
											}
											// 非接卡暂按读取失败处理
											readerCard.readerFailed("读取失败");
											closeReaderCard();
											break;
										default:
											break;
										}
										// Runs after every success branch, including the swipe
										// path, where closeReaderCard has already cleared the
										// flag.
										N900DeviceStateUtils.processingUnLock();
									} else if (evt.isUserCanceled()) {
										ToastUtil.showUIThreadInMiddle(MyApplication.mContext, "取消开启读卡器");
										N900DeviceStateUtils.processingUnLock();
										readerCard.readerFailed("取消开启读卡器");
									} else if (evt.isFailed()) {
										// A timeout thrown directly or found as the cause adds an
										// extra timeout toast before the generic failure toast.
										if (evt.getException() instanceof ProcessTimeoutException) {
											ToastUtil.showUIThreadInMiddle(MyApplication.mContext, "超时");
										}
										if (evt.getException().getCause() instanceof ProcessTimeoutException) {
											ToastUtil.showUIThreadInMiddle(MyApplication.mContext, "超时");
										}
										ToastUtil.showUIThreadInMiddle(MyApplication.mContext, "读卡器开启失败\r\n");
										N900DeviceStateUtils.processingUnLock();
										readerCard.readerFailed("读卡器开启失败");
									}
								}

								@Override
								public Handler getUIHandler() {
									return null;
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showUIThreadInMiddle(MyApplication.mContext, "读卡器开启异常：" + e.getMessage());
					// An exception while opening clears the lock and calls readerFailed.
					N900DeviceStateUtils.processingUnLock();
					readerCard.readerFailed("读卡器开启异常");
				}
			}
		}).start();
	}

	// 读取二三磁道信息
	private static void getresult(final ReaderCardListener readerCard) {
		// Asks for the second and third tracks only, and neither is used unless the result is
		// non-null with type SUCCESS.
		SwiperReadModel swiperReadModel[] = { SwiperReadModel.READ_SECOND_TRACK, SwiperReadModel.READ_THIRD_TRACK };

		SwipResult result = N900Device.getInstance(MyApplication.mContext).getK21Swiper().readPlainResult(swiperReadModel);
		if (result != null && result.getRsltType() == SwipResultType.SUCCESS) {
			final byte[] secondTrack = result.getSecondTrackData();
			final byte[] thirdTrack = result.getThirdTrackData();
			// The reader is closed, which also clears the lock, before the result is posted to the
			// UI thread.
			closeReaderCard();
			ThirdUtils.runUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// Both tracks are decoded as GBK, and a missing third track is passed as
						// null. If decoding throws, the trace is printed and the listener gets
						// neither a result nor a failure.
						readerCard.readerResult(ActionType.MSCARD, new String(secondTrack, "gbk"),
								thirdTrack == null ? null : new String(thirdTrack, "gbk"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			// A failed or empty swipe shows a toast, closes the reader and reports a failure.
			ToastUtil.showUIThreadInMiddle(MyApplication.mContext, "刷卡结果  空了");
			// Unlike the success path, readerFailed is called directly on the thread that
			// delivered the reader event.
			closeReaderCard();
			readerCard.readerFailed("刷卡结果  空了");
		}
	}

	/**
	 * Cancels any pending read before closing, and clears the lock even when no reader has been
	 * obtained.
	 */
	private static void closeReaderCard() {
		if (cardReader != null) {
			cardReader.cancelCardRead();
			cardReader.closeCardReader();
		}
		N900DeviceStateUtils.processingUnLock();
	}

	/**
	 * readerResult carries the card kind and the track strings; readerFailed carries a short
	 * message, which the swipe-failure path also shows as a toast.
	 */
	public static interface ReaderCardListener {
		public void readerResult(ActionType mstype, String track_2, String track_3);

		public void readerFailed(String msg);
	}

	public static enum ActionType {
		MSCARD, ICCARD, PSAM
	}
}
