/*
 * Sends one heartbeat JSON carrying userid and userkey to the server over a new socket, then reads
 * the reply. It runs only while MyApplication exists and is in the foreground. Otherwise it
 * returns 200 without sending anything. An exact success reply stamps
 * HeartService.lastSendHeartCommandTime and returns 200. No network returns 100, and any other
 * reply or exception returns 500.
 */
package com.selravan.kids.component.command;

import android.os.SystemClock;

import com.android.volley.socket.ServerAddress;
import com.android.volley.socket.SocketStack;
import com.selravan.kids.component.HeartService;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.util.Logger;

import common.utils.NetUtil;

import java.net.Socket;

/**
 * 发送心跳包<br>
 * 1.socket通信
 * 
 */
public class HeartCommand implements BaseCommand {

	private ServerAddress serverAddress;
	private String params;

	public HeartCommand(ServerAddress serverAddress, String userid, String userkey) {
		this.serverAddress = serverAddress;
		// Built once, so every execute sends the same credentials.
		this.params = "{\"cmd\":\"heartbeat\",\"userid\":\"" + userid + "\",\"userkey\":\"" + userkey + "\"}";
	}

	public int execute() {
		MyApplication mMyApplication = MyApplication.getInstance();
		
		if (mMyApplication != null && mMyApplication.isRunningForeground()) {
			if (NetUtil.checkNet(mMyApplication)) {
				Socket socket = null;
				try {
					// 1.初始化一个socket,输入地址和端口号
					socket = SocketStack.initSocket(serverAddress);
					// 2.发送请求参数
					SocketStack.send(socket, params.getBytes());
					// 3.读取服务器返回数据
					byte[] recv_byte = SocketStack.receive(socket);
					// 4.关闭
					SocketStack.closeSocket(socket);
					
					// 处理结果
					String recv_str = new String(recv_byte);
					// 网络通信日志
					Logger.n(params);
					// Only a reply exactly equal to this string counts. Any change in spacing or
					// field order falls through to 500.
					Logger.n(recv_str);
					
					//收到心跳包返回信息，更新上次返回心跳包时间
					if(("{\"code\":0,\"desc\":\"\",\"result\":\"OK\"}").equals(recv_str)){
						// elapsedRealtime is monotonic and keeps counting during sleep, so it is
						// unaffected by wall-clock changes.
						HeartService.lastSendHeartCommandTime=SystemClock.elapsedRealtime();
						return 200;
					}

				} catch (Exception e) {
					e.printStackTrace();
					// A failed send or receive still closes the socket.
					if (socket != null) {
						SocketStack.closeSocket(socket);
					}
				}
				return 500;
			} else {
				return 100;
			}
		}
		// Skipping while in the background reports 200, the same as success.
		return 200;
	}
}
