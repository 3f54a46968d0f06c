/*
 * Every entry point first logs into the card device service and does its work only in the
 * login-success callback, reporting errors through the ReaderCardListener. readCard searches for a
 * card and, when it finds a CPU card, saves the slot manager and slot type in static fields.
 * deviceServiceLogin types 2 and 3 use those saved values, so a card should be read first;
 * otherwise they get the initial manager and ICC1. quitCard ends the login once the work is done.
 */
package net.sourceforge.gallarel.N900_Device.util;

import android.content.Context;

import com.dorsaza.upos.sdk.cardslot.CardSlotManager;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.quadevex.gallarel_mobile.module.N900Util.CardReaderDeviceManager;
import com.quadevex.gallarel_mobile.module.N900Util.CardUtils;
import com.quadevex.gallarel_mobile.module.N900Util.listener.GetCardSlotTypeCallBack;
import com.quadevex.gallarel_mobile.module.N900Util.listener.N900DeviceLoginListener;
import com.quadevex.gallarel_mobile.module.util.ReadAndUpdateICCardYsUtils;

import net.sourceforge.gallarel.N900_Device.util.ReadCardUtils.ActionType;
import net.sourceforge.gallarel.N900_Device.util.ReadCardUtils.ReaderCardListener;
import net.sourceforge.gallarel.socket.NetHelp;

/**
 * 银商设备读卡：登录设备服务后寻卡（磁条卡回调卡号，IC卡交给 ReadAndUpdateICCardYsUtils 读卡及外部认证），
 * 或按类型操作 IC 卡和 PSAM 卡。寻到的卡槽留给之后的验证、修改密码。
 */
public class ReadCardYsUtils {
	/**
	 * Shared by all calls and overwritten each time readCard finds a CPU card.
	 */
	private static CardSlotManager cardSlotManager = new CardSlotManager();
	private static CardSlotTypeEnum cardSlotTypeEnum = CardSlotTypeEnum.ICC1;

	/**
	 * 登录设备服务后：1 读PSAM终端号，2 验证密码，3 修改密码，4 计算MAC
	 */
	public static void deviceServiceLogin(Context context, final int type, final ReaderCardListener readerCard) {
		CardReaderDeviceManager.deviceServiceLogin(context, new N900DeviceLoginListener() {
			@Override
			public void onLoginSuccess() {
				// A type outside 1 to 4 still logs in but never calls the listener back.
				switch (type) {
					case 1:
						ReadAndUpdateICCardYsUtils.initPSAMYs(1, readerCard);
						break;
					case 2:
						ReadAndUpdateICCardYsUtils.checkPsw(cardSlotTypeEnum, cardSlotManager, readerCard);
						break;
					case 3:
						ReadAndUpdateICCardYsUtils.changePsw(cardSlotTypeEnum, cardSlotManager, readerCard);
						break;
					case 4:
						ReadAndUpdateICCardYsUtils.initPSAMYs(2, readerCard);
						break;
				}
			}

			@Override
			public void onLoginFailed() {
				readerCard.readerFailed("登录失败");
			}
		});
	}

	/**
	 * 读卡：磁条卡回调二磁道卡号，IC卡读卡号并外部认证
	 */
	public static void readCard(Context context, final ReaderCardListener readerCard) {
		CardReaderDeviceManager.deviceServiceLogin(context, new N900DeviceLoginListener() {
			@Override
			public void onLoginSuccess() {
				CardUtils.searchCardInfo(new GetCardSlotTypeCallBack() {
					@Override
					public void onGetMAGCardType(String track2) {
						// Magnetic cards report only the track 2 data, with null as the third
						// argument.
						readerCard.readerResult(ActionType.MSCARD, track2, null);
					}

					@Override
					public void onGetCPUCardTyep(CardSlotManager slotManager, CardSlotTypeEnum slotType) {
						cardSlotManager = slotManager;
						cardSlotTypeEnum = slotType;
						// Set to "1" before the IC card read; other code reads the value through
						// NetHelp.
						NetHelp.action_readCard = "1";
						ReadAndUpdateICCardYsUtils.ICCardRead(slotType, slotManager, readerCard);
					}

					@Override
					public void onFailed(String msg) {
						readerCard.readerFailed(msg);
					}
				});
			}

			@Override
			public void onLoginFailed() {
				readerCard.readerFailed("登录失败");
			}
		});
	}

	/**
	 * 结束读卡，退出设备服务登录
	 */
	public static void quitCard() {
		CardReaderDeviceManager.deviceLoginOut();
	}
}
