package com.selravan.kids.network.socket.response;

public class VerificationCodeResult extends BasicResult {
}
