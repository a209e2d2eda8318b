package com.app.zzqx.bean;

import java.util.List;

/**
 * 签到 member/sign，data 第一个为获得的积分
 */
public class MemberSignBean extends BaseBean<List<String>> {
}
