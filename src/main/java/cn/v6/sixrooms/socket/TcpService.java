/*
 * Connects to an IM or chat TCP server and turns the JSON messages that arrive into typed beans
 * for a single ChatListener. start() resolves server addresses and hands them to run(). run()
 * builds and starts a TcpFactory that carries the login command. For chat sockets this object
 * registers itself as the factory's ReceiveListener. onReceive then decrypts each message,
 * branches on its flag and typeID, builds a bean and passes it to fireOnReceive, which calls the
 * matching listener method. The auth key and user-list time taken from incoming messages are kept
 * in fields, and sendPublicChat reads the stored auth key.
 */
package cn.v6.sixrooms.socket;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.AddressBean;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.BroadcastBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.FansListTmBean;
import cn.v6.sixrooms.bean.FlagBean;
import cn.v6.sixrooms.bean.GiftBean;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.MessageBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.PrivateChatBean;
import cn.v6.sixrooms.bean.PublicChatBean;
import cn.v6.sixrooms.bean.RedEnvelopeBean;
import cn.v6.sixrooms.bean.SongLiveListBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.SubRedBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.UserListTmBean;
import cn.v6.sixrooms.bean.WelcomeBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.ServerAddressEngine;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TcpService implements ReceiveListener {

	/**
	 * Created by run(); it stays null until an address list has arrived, so sendPublicChat needs
	 * run() to have happened first.
	 */
	private TcpFactory tcpFactory;
	private String uid;
	private String encpass;
	private String roomId;
	/**
	 * Starts as null and is overwritten after the listener has been notified of each 408 message,
	 * and of each 701 message whose type is msg_private or msg_room.
	 */
	private String authKey;
	/**
	 * Updated from each 413 message, after the listener has already received the bean.
	 */
	private long userListTm;
	/**
	 * Compared against the labels "IM_SOCKET" and "CHAT_SOCKET". Any value other than "IM_SOCKET"
	 * takes the chat path in start().
	 */
	private String socketType;

	/**
	 * A String comes back unchanged. Anything else goes through toString() and must parse as an
	 * int: Integer 42 gives "42", while 3.5 or "abc" given as a non-String object makes the catch
	 * leave the result as "".
	 */
	public String getString(Object obj) {
        String str = "";
        if (obj instanceof String) {
            str = obj.toString();
        } else {
            try {
                str = Integer.parseInt(obj.toString()) + "";
            } catch (NumberFormatException e) {
            }
        }
        return str;
    }
	
	/**
	 * Holds one listener only. When it is null, fireOnReceive drops every decoded message.
	 */
	private ChatListener chatListener;

	public TcpService(String uid, String encpass, String roomId,
			String socketType) {
		this.uid = uid;
		this.encpass = encpass;
		this.roomId = roomId;
		this.socketType = socketType;
	}

	/**
	 * For IM, an address list already cached in the SocketAddress singleton is used directly.
	 * Otherwise a lookup by uid is requested. A chat socket always asks the engine again, keyed by
	 * roomId. The engine callbacks pass their list to run() with a fixed label. The error callback
	 * does nothing, so no factory is created on that path.
	 */
	public void start() {
		final SocketAddress socketAddress = SocketAddress.getInstance();
		ServerAddressEngine engin = new ServerAddressEngine(new ServerAddressEngine.CallBack() {
			@Override
			public void retIMAddress(List<String> ipList, List<String> portList) {
				run(ipList, "IM_SOCKET");
			}

			@Override
			public void retChatAddress(List<String> ipList,
					List<String> portList) {
				run(ipList, "CHAT_SOCKET");
			}

			@Override
			public void error(int responeseID) {

			}
		});
		// Only the IM branch consults the cache, because run() stores each fetched IM list in the
		// singleton for later services.
		if ("IM_SOCKET".equals(socketType)) {
			if (socketAddress.getImAddressList() == null) {
				engin.getIMServerAddress(uid);
			} else {
				this.run(socketAddress.getImAddressList(), socketType);
			}
		} else {
			engin.getChatServerAddress(roomId);
		}
	}

	/**
	 * The socketType parameter chooses which address list is stored and which current address is
	 * read. The field this.socketType decides the factory's socket type and whether this object
	 * listens for replies. The current address comes from SocketAddress after the list has been
	 * stored, so the list must be set first.
	 */
	public void run(List<String> addressList, String socketType) {
		AddressBean address = null;
		SocketAddress socketAddress = SocketAddress.getInstance();
		if ("IM_SOCKET".equals(socketType)) {
			socketAddress.setImAddressList(addressList);
			address = socketAddress.getCurrentImAddress();
		} else {
			socketAddress.setChatAddressList(addressList);
			address = socketAddress.getCurrentChatAddress();
		}

		// A new factory replaces any earlier one each time run() is called, so stop() only reaches
		// the most recent connection.
		tcpFactory = new TcpFactory();
		tcpFactory.setHost(address.getAddress());
		tcpFactory.setPort(address.getPort());
		// The login command is built from uid, encpass and roomId as they stand when run()
		// executes. Setters called afterwards do not change it.
		tcpFactory.setLoginStr(SocketUtil.loginCommand(uid, encpass, roomId));
		tcpFactory.setEncpass(encpass);
		tcpFactory.setSocketType(this.socketType);
		// 18 * 1000 evaluates to 18000.
		tcpFactory.setTimeout(18 * 1000);
		// Only chat sockets route received commands back to onReceive. An IM factory is started
		// without this listener, so no ChatListener callbacks come from it.
		if ("CHAT_SOCKET".equals(this.socketType)) {
			tcpFactory.addReceiveListener(this);
		}
		tcpFactory.start();
	}

	/**
	 * Uses whatever authKey is stored at call time, which is null until a 408 or qualifying 701
	 * message has been handled. An interruption while sending is printed and the text is not
	 * resent.
	 */
	public void sendPublicChat(String content) {
		try {
			tcpFactory.sendCmd(SocketUtil.sendPublicChat(content, uid, authKey));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the disconnect command first. The finally block stops the factory even if that send is
	 * interrupted. It does nothing before run() has created a factory.
	 */
	public void stop() {
		if (tcpFactory != null) {
			try {
				tcpFactory.sendCmd(SocketUtil.disconnectCommand());
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				tcpFactory.stop();
			}
		}
	}

	/**
	 * Replaces any previous listener instead of adding to a list.
	 */
	public void addChatListener(ChatListener listener) {
		this.chatListener = listener;
	}

	/**
	 * Picks the callback by the runtime class of the bean, testing each class in turn. A bean that
	 * matches none of them is silently ignored. FlagBean carries no data to the listener and
	 * becomes a reconnect request.
	 */
	protected void fireOnReceive(MessageBean message) throws InterruptedException {
		if (chatListener == null) {
			return;
		}
		// 聊天消息
		if (message instanceof PublicChatBean) {
			chatListener.onPublicChatReceive((PublicChatBean) message);
		} else if (message instanceof PrivateChatBean) {
			chatListener.onPrivateChatReceive((PrivateChatBean) message);
		} else if (message instanceof WelcomeBean) {
			chatListener.onWelcomeReceive((WelcomeBean) message);
		} else if (message instanceof RedEnvelopeBean) {
			chatListener.onRedEnvelopeReceive((RedEnvelopeBean) message);
		} else if (message instanceof GiftBean) {
			chatListener.onGiftReceive((GiftBean) message);
		} else if (message instanceof BroadcastBean) {
			chatListener.onBroadcastReceive((BroadcastBean) message);
		}  // 非聊天消息
		else if (message instanceof AuthKeyBean) {
			chatListener.onAuthKeyReceive((AuthKeyBean) message);
		} else if (message instanceof ErrorBean) {
			chatListener.onErrorReceive((ErrorBean) message);
		} else if (message instanceof LiveStateBean) {
			chatListener.onLiveStateReceive((LiveStateBean) message);
		} else if (message instanceof WrapUserInfo) {
			chatListener.onAllUserListReceive((WrapUserInfo) message);
		} else if (message instanceof UserListTmBean) {
			chatListener.onUserListTmReceive((UserListTmBean) message);
		} else if (message instanceof FansListTmBean) {
			chatListener.onFansListTmReceive((FansListTmBean) message);
		} else if (message instanceof NoticeTmBean) {
			chatListener.onNoticeTmReceive((NoticeTmBean) message);
		} else if (message instanceof ChatPermissionBean) {
			chatListener.onChatPermissionReceive((ChatPermissionBean) message);
		} else if (message instanceof SongLiveListBean) {
			chatListener.onSongLiveListReceive((SongLiveListBean) message);
		} else if (message instanceof FlagBean) {
			chatListener.onReconnectSocket();
		}
	}

	@Override
	public void onReceive(ReceiveEvent event) {
		TcpCommand command = event.getRecCmd();
		if ("receivemessage".equals(command.getCommandValue())) {
			String content = command.getContentValue();
			boolean decode = command.getEncBoolValue();
			content = SocketUtil.decryptContent(content, decode);
			try {
				JSONObject jsonObj = new JSONObject(content);
				String flag = jsonObj.getString("flag");
				// Flag "001" carries a typed payload under "content". Flag "205" becomes a
				// FlagBean. Every other flag becomes an ErrorBean.
				if ("001".equals(flag)) {
					JSONObject contentObj = jsonObj.getJSONObject("content");
					if (contentObj != null) {
						int typeId = contentObj.getInt("typeID");
						if (typeId == 101) {// 公聊
							// Public chat is the only type mapped generically by JsonParseUtils.
							// All other types are copied field by field below.
							PublicChatBean message = (PublicChatBean) JsonParseUtils.json2Obj(contentObj.toString(),
									PublicChatBean.class);
							fireOnReceive(message);
						} else if (typeId == 123) {// 入场消息
							WelcomeBean message = new WelcomeBean();
							message.setTypeId(typeId);
							message.setTm(contentObj.getLong("tm"));

							// Each field is read with a getter that throws when the key is absent.
							// So a welcome payload missing any of msg, prop, alias, rid, driver,
							// priv or pngcar drops the whole message.
							JSONObject subObj = contentObj.getJSONObject("content");
							if (subObj != null) {
								message.setMsg(subObj.getString("msg"));
								message.setProp(subObj.getInt("prop"));
								message.setAlias(subObj.getString("alias"));
								message.setRid(subObj.getString("rid"));
								message.setDriver(subObj.getInt("driver"));
								String priv = subObj.getString("priv");
								if (priv != null) {
									message.setPriv(priv);
								}
								String pngcar = subObj.getString("pngcar");
								if (pngcar != null) {
									message.setPngcar(pngcar);
								}
							}

							fireOnReceive(message);
						} else if (typeId == 107) {// 私聊
							PrivateChatBean message = new PrivateChatBean();
							message.setTypeId(typeId);
							message.setTm(contentObj.getLong("tm"));
							message.setFid(contentObj.getString("fid"));
							message.setFrid(contentObj.getString("frid"));
							message.setFrom(contentObj.getString("from"));
							message.setTo(contentObj.getString("to"));
							message.setTrid(contentObj.getString("trid"));
							message.setTname(contentObj.getString("tname"));
							message.setContent(contentObj.getString("content"));

							fireOnReceive(message);
						} else if (typeId == 1413) {// 红包
							RedEnvelopeBean message = new RedEnvelopeBean();
							message.setTypeId(typeId);

							// The list is attached to the bean before it is filled. An empty
							// "content" array therefore still delivers a RedEnvelopeBean, with an
							// empty list.
							List<SubRedBean> redList = new ArrayList<SubRedBean>();
							message.setRedList(redList);

							JSONArray redArray = contentObj.getJSONArray("content");
							if (redArray != null) {
								for (int i = 0; i < redArray.length(); i++) {
									JSONObject redObj = redArray.getJSONObject(i);
									SubRedBean subRedBean = new SubRedBean();

									subRedBean.setTm(redObj.getLong("tm"));
									subRedBean.setFid(redObj.getString("fid"));
									subRedBean.setFrid(redObj.getString("frid"));
									subRedBean.setFrom(redObj.getString("from"));
									// The count comes from a further nested "content" object
									// inside each array element.
									subRedBean.setNum(redObj.getJSONObject("content").getInt("num"));

									redList.add(subRedBean);
								}
							}

							fireOnReceive(message);
						} else if (typeId == 201) {// 礼物
							GiftBean message = new GiftBean();
							message.setTypeId(typeId);
							message.setTm(contentObj.getLong("tm"));
							message.setFid(contentObj.getInt("fid"));
							message.setFrid(contentObj.getInt("frid"));
							message.setFrom(contentObj.getString("from"));
							message.setTo(contentObj.getString("to"));

							// The sender fields sit on the outer object. Item and count sit on the
							// nested "content".
							JSONObject subObj = contentObj.getJSONObject("content");
							int item = subObj.getInt("item");
							message.setItem(item);
							message.setNum(subObj.getInt("num"));
							// 礼物430不读取接收者
							if(item == 430){
								message.setTid(0);
								message.setTrid(0);
							}else{
								message.setTid(contentObj.getInt("tid"));
								message.setTrid(contentObj.getInt("trid"));
							}
							message.setMsg(subObj.getString("msg"));

							fireOnReceive(message);
						} else if (typeId == 102) {// 广播
							BroadcastBean message = new BroadcastBean();
							message.setTm(contentObj.getLong("tm"));
							message.setFrom(contentObj.getString("from"));
							message.setTo(contentObj.getString("to"));
							message.setContent(contentObj.getString("content"));

							fireOnReceive(message);
						} else if (typeId == 408) {// 408
							AuthKeyBean message = new AuthKeyBean();
							message.setTypeId(typeId);

							// The key comes from three levels down: content, then "404", then
							// content.
							JSONObject subObj = contentObj.getJSONObject("content").getJSONObject("404").getJSONObject("content");
							message.setPriv(subObj.getString("priv"));
							message.setAuthKey(subObj.getString("authKey"));

							fireOnReceive(message);

							// The field is updated only after the listener returns, so
							// getAuthKey() called inside onAuthKeyReceive still gives the previous
							// key.
							authKey = message.getAuthKey();
						} else if (typeId == 701) {// 系统消息
							AuthKeyBean message = new AuthKeyBean();
							message.setTypeId(typeId);
							message.setTm(contentObj.getLong("tm"));

							// The 701 payload has its own flag and its own type string "t", which
							// decide which bean, if any, is produced.
							JSONObject subObj = contentObj.getJSONObject("content");
							String contentFlag = subObj.getString("flag");
							String messageType = subObj.getString("t");
							if ("001".equals(contentFlag)) {
								if ("prop_prop".equals(messageType)) {
									String propContent = subObj.getString("content");
									// After this notice the later checks on messageType still run,
									// but "prop_prop" matches none of them, so nothing more is
									// sent.
									if (!TextUtils.isEmpty(propContent) && "430".equals(propContent)) {
										ErrorBean errorMessage = new ErrorBean();
										errorMessage.setMessage("您赠送的超级烟花将在5分钟后引爆，敬请期待！");
										fireOnReceive(errorMessage);
									}
								}
								// Only these two types deliver the AuthKeyBean built above. For
								// any other type, that bean is discarded.
								if ("msg_private".equals(messageType) || "msg_room".equals(messageType)) {
									String authKeyJson = subObj.getJSONObject("content").getString("authKey");
									message.setAuthKey(authKeyJson);

									fireOnReceive(message);
									// As with 408, the stored key changes only after the listener
									// has seen the new one.
									authKey = message.getAuthKey();
								} else if("priv_stopmsg".equals(messageType) || "priv_recover".equals(messageType) 
										|| "priv_kill".equals(messageType)) {
									ErrorBean errorMessage = new ErrorBean();
									String msg = "";
									if ("priv_stopmsg".equals(messageType)) {
										msg = "禁言操作已成功";
									} else if ("priv_recover".equals(messageType)) {
										msg = "解除禁言操作已成功";
									} else if("priv_kill".equals(messageType)) {
										msg = "踢出房间操作已成功";
									}
									errorMessage.setMessage(msg);
									fireOnReceive(errorMessage);
								} else if ("song_showlivelist".equals(messageType)
                                        || "song_showcalledlist".equals(messageType)) {
                                    SongLiveListBean songLiveListBean = new SongLiveListBean();
                                    songLiveListBean.setTypeId(typeId);
                                    songLiveListBean.setType(messageType);

                                    List<SubLiveListBean> liveList = new ArrayList<SubLiveListBean>();
                                    songLiveListBean.setLiveList(liveList);

                                    // The song array sits under content.songlist of the 701
                                    // payload. An empty array delivers a bean with an empty list.
                                    JSONArray liveArray = subObj.getJSONObject("content").getJSONArray("songlist");
                                    if (liveArray != null) {
                                        for (int i = 0; i < liveArray.length(); i++) {
                                            JSONObject liveObj = liveArray.getJSONObject(i);
                                            SubLiveListBean songBean = new SubLiveListBean();
                                            songBean.setUid(liveObj.getString("uid"));
                                            songBean.setMscName(liveObj.getString("msc_name"));
                                            songBean.setMscFirst(liveObj.getString("msc_first"));
                                            songBean.setStatus(liveObj.getInt("status"));
                                            // The salias key is read only for the called-song
                                            // list. The live list therefore does not need that
                                            // key.
                                            if ("song_showcalledlist".equals(messageType)) {
                                            	songBean.setSalias(liveObj.getString("salias"));
                                            }
                                            liveList.add(songBean);
                                        }
                                    }
                                    fireOnReceive(songLiveListBean);
                                } else if ("song_addcalledsong".equals(messageType)) {
                                    ErrorBean errorBean = new ErrorBean();
                                    errorBean.setMessage("成功加入点歌队列");
                                    fireOnReceive(errorBean);
                                }

							} else {
								// Any nested flag other than "001" is reported as an ErrorBean
								// that carries that flag. Flags 201 and 105 get fixed texts. Any
								// other flag uses the server's own content string, which must then
								// be present.
								ErrorBean errorMessage = new ErrorBean();
								errorMessage.setFlag(contentFlag);
								String errorContent = "";
								if("201".equals(contentFlag)) {
									errorContent = "发言过快，请稍后再试！";
								} else if("105".equals(contentFlag)) {
									errorContent = "您当前拥有的六币数量不足，请充值";
								} else {
									errorContent = subObj.getString("content");
								}
								errorMessage.setMessage(errorContent);
								fireOnReceive(errorMessage);
							}
						} else if (typeId == 105) {// 直播状态
							LiveStateBean message = new LiveStateBean();
							message.setTypeId(typeId);
							message.setTm(contentObj.getLong("tm"));
							// The state is an integer stored directly under "content", not in a
							// nested object.
							message.setState(contentObj.getInt("content"));

							fireOnReceive(message);
						} else if (typeId == 404) {// 404
							AuthKeyBean message = new AuthKeyBean();
							message.setTypeId(typeId);

							JSONObject subObj = contentObj.getJSONObject("content");
							message.setAuthKey(subObj.getString("authKey"));
							message.setPriv(subObj.getString("priv"));

							fireOnReceive(message);
						} else if (typeId == 413) {// 413
							UserListTmBean message = new UserListTmBean();
							message.setTypeId(typeId);
							// Here "content" holds a number rather than an object, and it is read
							// as a long.
							message.setTm(contentObj.getLong("content"));

							fireOnReceive(message);

							userListTm = message.getTime();
						} else if (typeId == 407) {// 407
							WrapUserInfo message = new WrapUserInfo();
							message.setTypeId(typeId);
							// getInt yields an Integer, so getString turns it into its decimal
							// text, for example 37 into "37".
							message.setNum(getString(contentObj.getInt("num")));

							List<UserInfoBean> allList = new ArrayList<UserInfoBean>();
							message.setAllList(allList);

							List<UserInfoBean> admList = new ArrayList<UserInfoBean>();
							message.setAdmList(admList);
							
							List<UserInfoBean> allAdmList = new ArrayList<UserInfoBean>();
							message.setAllAdmList(allAdmList);
							

							// Both arrays are read up front, so a missing "adm" key drops the
							// whole 407 message even when "all" is present.
							JSONArray all = contentObj.getJSONArray("all");
							JSONArray adm = contentObj.getJSONArray("adm");
							// 特殊用户 id集合
							List<String> allAdmIds = new ArrayList<String>();
							
							if (all != null) {
								for (int i = 0; i < all.length(); i++) {
									JSONObject admObj = all.getJSONObject(i);
									UserInfoBean user = new UserInfoBean();
									// This local uid hides the field uid inside the loop. The
									// field keeps the logged-in user's id.
									String uid = getString(admObj.getInt("uid"));
									user.setUid(uid);
									user.setUrid(getString(admObj.getInt("urid")));
									user.setUname(admObj.getString("uname"));
									user.setPriv(admObj.getString("priv"));

									user.analyze();

									// 特殊用户列表
									int userIdentity = user.getUserIdentity();
									// Users with identity 7, 8 or 9 from "all" go into the special
									// list, and their ids are remembered so the "adm" loop can
									// skip them.
									if (userIdentity == 7
											|| userIdentity == 8
											|| userIdentity == 9) {
										allAdmList.add(user);
										allAdmIds.add(uid);
									}
									allList.add(user);
								}
							}

							for (int i = 0; i < adm.length(); i++) {
								JSONObject admObj = adm.getJSONObject(i);
								UserInfoBean user = new UserInfoBean();

								String uid = getString(admObj.getInt("uid"));
								// Skips admins already collected from "all". For example, if "all"
								// holds uid 5 with identity 8 and "adm" holds uids 5 and 6, then
								// admList ends as [6] and allAdmList as [5, 6].
								if(!allAdmIds.contains(uid)){
									user.setUid(uid);
									user.setUrid(getString(admObj.getInt("urid")));
									user.setUname(admObj.getString("uname"));
									user.setPriv(admObj.getString("priv"));

									user.analyze();
									admList.add(user);
								}
							}
							// Appending after both loops keeps the special users from "all" first
							// and the extra admins last, with no uid repeated between the two
							// sources.
							allAdmList.addAll(admList);
							
							fireOnReceive(message);
						} else if (typeId == 414) {// 414
							FansListTmBean fansListTmBean = new FansListTmBean();
							fansListTmBean.setTypeId(typeId);
							// Like 413, the time is a long stored directly under "content".
							fansListTmBean.setTm(contentObj.getLong("content"));

							fireOnReceive(fansListTmBean);
						} else if (typeId == 415) {// 415
							LogTool.scoket("TcpService-SocketUtil.TYPEID_415");
							NoticeTmBean noticeTmBean = new NoticeTmBean();
							noticeTmBean.setTypeId(typeId);
							noticeTmBean.setTm(contentObj.getLong("content"));

							fireOnReceive(noticeTmBean);
						} else if (typeId == 416) {// 416
							LogTool.scoket("TcpService-SocketUtil.TYPEID_416");
							NoticeTmBean noticeTmBean = new NoticeTmBean();
							noticeTmBean.setTypeId(typeId);
							noticeTmBean.setTm(contentObj.getLong("content"));

							fireOnReceive(noticeTmBean);
						} else if (typeId == 114) {// 聊天权限 114
							ChatPermissionBean chatPermissionBean = new ChatPermissionBean();
							chatPermissionBean.setTypeId(typeId);
							chatPermissionBean.setTm(contentObj.getLong("tm"));

							JSONObject subObject = contentObj.getJSONObject("content");
							// The permission value comes from content.value and is passed on
							// unchanged as the chat type.
							int chatType = subObject.getInt("value");
							chatPermissionBean.setChatType(chatType);

							fireOnReceive(chatPermissionBean);
						}
					}
				} else if ("205".equals(flag)) {// 服务器端主动断开连接
					FlagBean flagBean = new FlagBean();
					flagBean.setFlag("205");
					fireOnReceive(flagBean);
				} else {
					// Flags 101 and 102 get fixed texts. Any other flag is delivered with its flag
					// set and no message.
					ErrorBean errorMessage = new ErrorBean();
					errorMessage.setFlag(flag);
					
					if ("101".equals(flag)) {
                        errorMessage.setMessage("您已经被禁止进入本房间！");
                    } else if ("102".equals(flag)) {
                        errorMessage.setMessage("房间人数已满！");
                    }
					fireOnReceive(errorMessage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public TcpFactory getTcpFactory() {
		return tcpFactory;
	}

	/**
	 * Replaces the factory that sendPublicChat and stop() act on. It neither stops the old factory
	 * nor registers this object as a listener on the new one.
	 */
	public void setTcpFactory(TcpFactory tcpFactory) {
		this.tcpFactory = tcpFactory;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getEncpass() {
		return encpass;
	}

	public void setEncpass(String encpass) {
		this.encpass = encpass;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getAuthKey() {
		return authKey;
	}

	/**
	 * A key set here is used by sendPublicChat until the next 408 or qualifying 701 message
	 * overwrites it.
	 */
	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public long getUserListTm() {
		return userListTm;
	}

	public void setUserListTm(long userListTm) {
		this.userListTm = userListTm;
	}

	public String getSocketType() {
		return socketType;
	}

	/**
	 * It must be set before start() or run() to have any effect. It does not change a connection
	 * that is already running.
	 */
	public void setSocketType(String socketType) {
		this.socketType = socketType;
	}

}
