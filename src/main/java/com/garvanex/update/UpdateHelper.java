/*
 * Static helpers that drive an app-store update service over a bound connection. Each public
 * method builds an IUpdateCallbackImpl whose overridden callbacks forward results to the caller's
 * UpdateListener, then binds it. Once onBinded hands over the IAppUpdate service, the method asks
 * it to check, download or install, passing that same callback for the replies. The callback
 * unbinds itself when a terminal state arrives. isV2 chooses between the legacy calls and the v2
 * calls. The three static int fields are shared by every call, and the int-returning methods
 * return whatever those fields hold at the moment they return.
 */
package com.garvanex.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.os.RemoteException;

/**
 * 程序自动更新助手类 这个类的静态方法可以在其他项目中使用，实现使用应用商店更新的功能<br>
 * 使用前，先保证已经安装了升级服务
 */
public class UpdateHelper {
	/**
	 * Holds the last result of download_checkNetworkType. It starts at 0 and is shared by every
	 * call of the six-argument download.
	 */
	static int ret;
	/**
	 * Holds the last result of download_mini, shared by every miniDownload call.
	 */
	static int retMiniDown;
	/**
	 * Holds the last result of install_mini, shared by every miniInstall call.
	 */
	static int retMiniInstall;

	// 应用商店版本号大于 108 时使用 v2 接口
	static boolean isV2(Context context) {
		// Starts as true, so when the store package cannot be found (getPackageInfo throws, and
		// the exception is swallowed below) the v2 calls are used.
		boolean ret = true;

		try {
			PackageInfo versionInfo = context.getPackageManager().getPackageInfo("com.dorsaza.appstore", 0);
			if (versionInfo != null) {
				// For example, versionCode 108 gives false (legacy calls) and 109 gives true.
				if (versionInfo.versionCode <= 108) {
					ret = false;
				}
			}
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * 检测更新
	 *
	 * @param context        上下文
	 * @param packageName    包名
	 * @param checkListener  检测更新后的回调
	 *
	 */
	public static void checkUpdate(final Context context, final String packageName, final UpdateListener checkListener) {
		// With a null context or listener the method returns without binding, so no callback ever
		// fires.
		if (null == context || null == checkListener) {
			return;
		}

		IUpdateCallbackImpl impl = new IUpdateCallbackImpl(context) {
			@Override
			public void onCheckUpdate(String packageName, boolean isUpdate) throws RemoteException {
				// The base handler runs before the result is forwarded to the listener.
				super.onCheckUpdate(packageName, isUpdate);
				checkListener.onCheckUpdate(isUpdate);
				// The binding is released after the first check result, so each checkUpdate call
				// is one bind and one answer.
				unbindService();
			}
		};
		// The service is used only inside onBinded, which receives the IAppUpdate once the bind
		// completes.
		impl.bindService(new IUpdateCallbackImpl$IUpdateCallbackImplListener() {
			@Override
			public void onBinded(IAppUpdate updateService) {
				// 检测更新
				try {
					// impl is passed as the reply channel, so the service's answer reaches the
					// onCheckUpdate override above. If this call throws, the error is only logged
					// and the listener gets no result.
					updateService.checkUpdate(packageName, impl);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("UpdateHelper", "call checkUpdate exception:" + e.toString());
				}
			}
		});
	}

	/**
	 * 下载并安装更新<br>
	 * 调用此接口前，请先检测到有更新
	 *
	 * @param context        上下文
	 * @param packageName    包名
	 * @param autoInstall    下载完成后是否自动安装
	 * @param downloadListener  下载进度或下载状态回调
	 *
	 */
	public static void download(final Context context, final String appKey, final String packageName,
			final boolean autoInstall, final UpdateListener downloadListener) {
		if (null == context || null == downloadListener) {
			return;
		}

		final IUpdateCallbackImpl impl = new IUpdateCallbackImpl(context) {
			@Override
			public void onProgress(String packageName, int progress) throws RemoteException {
				downloadListener.onProgress(progress);
			}

			@Override
			public void onStateChanged(String packageName, int state) throws RemoteException {
				downloadListener.onStateChanged(state);
				// With autoInstall, only states 6, 7, 8, 11, 12 and 13 release the binding. Every
				// other state keeps the connection open so later states still reach the listener.
				if (autoInstall) {
					switch (state) {
					case 6:
					case 7:
					case 8:
					case 11:
					case 12:
					case 13:
						unbindService();
						break;
					default:
						break;
					}
				} else {
					// Without autoInstall, any state of 5 or more ends the binding. For example,
					// state 5 unbinds and state 4 does not.
					if (state >= 5) {
						// 下载成功以后解绑定服务
						unbindService();
					}
				}
			}
		};
		impl.bindService(new IUpdateCallbackImpl$IUpdateCallbackImplListener() {
			@Override
			public void onBinded(IAppUpdate updateService) {
				// 下载更新
				try {
					// The store version is checked again on every bind. The v2 call also sends the
					// caller's own package name and the appKey.
					if (isV2(context)) {
						updateService.download_v2(context.getPackageName(), appKey, packageName, autoInstall, impl);
					} else {
						updateService.download(packageName, autoInstall, impl);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("UpdateHelper", "call download exception:" + e.toString());
				}
			}
		});
	}
	
    /**
     * 下载并安装更新<br>
     * 调用此接口前，请先检测到有更新
     *
     * @param context            上下文
     * @param packageName        包名
     * @param checkNetworkType   是否检测网络类型
     * @param listener           下载进度或下载状态回调
     */
    public static int download(final Context context, final String appKey, final String packageName,
                               final boolean autoInstall, final boolean checkNetworkType, final UpdateListener listener) {
        // Returns the shared ret unchanged, without binding.
        if (null == context || null == listener) {
            return ret;
        }

        final IUpdateCallbackImpl impl = new IUpdateCallbackImpl(context) {
            @Override
            public void onProgress(String packageName, int progress) throws RemoteException {
                listener.onProgress(progress);
            }

            @Override
            public void onStateChanged(String packageName, int state) throws RemoteException {
                // The callbacks match the four-argument download: progress and state go to the
                // listener, and the same states release the binding.
                listener.onStateChanged(state);
                if (autoInstall) {
                    switch (state) {
                        case 6:
                        case 7:
                        case 8:
                        case 11:
                        case 12:
                        case 13:
                            unbindService();
                            break;
                        default:
                            break;
                    }
                } else {
                    if (state >= 5) {
                        // 下载成功以后解绑定服务
                        unbindService();
                    }
                }
            }
        };
        impl.bindService(new IUpdateCallbackImpl$IUpdateCallbackImplListener() {
            @Override
            public void onBinded(IAppUpdate updateService) {
                try {
                    if (isV2(context)) {
                        // When checkNetworkType is false, download_checkNetworkType is called and
                        // its result is stored in ret. When it is true, download_v2 is called and
                        // ret is left as it was.
                        if (!checkNetworkType) {
                            ret = updateService.download_checkNetworkType(context.getPackageName(), appKey, packageName, autoInstall, checkNetworkType, impl);
                        } else {
                            updateService.download_v2(context.getPackageName(), appKey, packageName, autoInstall, impl);
                        }
                    } else {
                        updateService.download(packageName, autoInstall, impl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("UpdateHelper", "call download exception:" + e.toString());
                }
            }
        });

        // Returns the current value of the shared ret. onBinded is the only place that writes it.
        return ret;
    }

	/**
	 * 安装更新<br>
	 * 调用此接口前，请先下载到最新的app
	 *
	 * @param context        上下文
	 * @param packageName    包名
	 * @param listener  安装状态回调
	 *
	 */
	public static void install(final Context context, final String appKey, final String packageName, final UpdateListener listener) {
		if (null == context || null == listener) {
			return;
		}

		final IUpdateCallbackImpl impl = new IUpdateCallbackImpl(context) {
			@Override
			public void onStateChanged(String packageName, int state) throws RemoteException {
				listener.onStateChanged(state);
				// The install callback unbinds at any state of 11 or more. For example, state 10
				// keeps the binding and state 11 releases it.
				if (state >= 11) {
					unbindService();
				}
			}
		};
		impl.bindService(new IUpdateCallbackImpl$IUpdateCallbackImplListener() {
			@Override
			public void onBinded(IAppUpdate updateService) {
				// 安装更新
				try {
					// The same version choice as download: the v2 call adds the caller's package
					// name and appKey.
					if (isV2(context)) {
						updateService.install_v2(context.getPackageName(), appKey, packageName, impl);
					} else {
						updateService.install(packageName, impl);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("UpdateHelper", "call install exception:" + e.toString());
				}
			}
		});
	}

	/**
	 * miniPOS软件更新调用的接口，下载更新
	 */
	public static int miniDownload(final Context context, final String miniPack, final String appkey,final String packageName,final boolean autoInstall,final UpdateListener listener) {
		if (null == context || null == listener) {
			return retMiniDown;
		}

		final IUpdateCallbackImpl impl = new IUpdateCallbackImpl(context) {
			@Override
			public void onProgress(String packageName, int progress) throws RemoteException {
				listener.onProgress(progress);
			}

			@Override
			public void onStateChanged(String packageName, int state) throws RemoteException {
				// The unbind rules are the same as in download: a fixed set of states with
				// autoInstall, and 5 or more without it.
				listener.onStateChanged(state);
				if (autoInstall) {
					switch (state) {
					case 6:
					case 7:
					case 8:
					case 11:
					case 12:
					case 13:
						unbindService();
						break;
					default:
						break;
					}
				} else {
					if (state >= 5) {
						// 下载成功以后解绑定服务
						unbindService();
					}
				}
			}
		};
		impl.bindService(new IUpdateCallbackImpl$IUpdateCallbackImplListener() {
			@Override
			public void onBinded(IAppUpdate updateService) {
				// 下载更新
				try {
					// The mini call always goes through download_mini, with no v1/v2 choice, and
					// sends miniPack along with the other identifiers.
					retMiniDown = updateService.download_mini(context.getPackageName(),miniPack, appkey, packageName, autoInstall, impl);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("UpdateHelper", "call download exception:" + e.toString());
				}
			}
		});
		// Returns retMiniDown as it stands when the method exits.
		return retMiniDown;
	}

	/**
	 * miniPOS软件更新调用的接口，安装更新
	 */
	public static int miniInstall(final Context context, final String miniPack, final String appkey,final String packageName,final UpdateListener listener) {
		if (null == context || null == listener) {
			return retMiniInstall;
		}

		final IUpdateCallbackImpl impl = new IUpdateCallbackImpl(context) {

			@Override
			public void onStateChanged(String packageName, int state) throws RemoteException {
				listener.onStateChanged(state);
				// As in install, the binding is released at state 11 or above.
				if (state >= 11) {
					unbindService();
				}
			}
		};
		impl.bindService(new IUpdateCallbackImpl$IUpdateCallbackImplListener() {
			@Override
			public void onBinded(IAppUpdate updateService) {
				// 安装更新
				try {
					// install_mini also takes miniPack, and its result is kept in the shared
					// retMiniInstall.
					retMiniInstall = updateService.install_mini(context.getPackageName(),miniPack, appkey, packageName, impl);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("UpdateHelper", "call install exception:" + e.toString());
				}
			}
		});
		return retMiniInstall;
	}
}
