package com.belsanex.ganga.yj.pay;

import java.math.BigDecimal;

/**
 * 金额（分）的持有者；调用方在取出 value 后自行除以 100
 */
public class FenToYuan {
	public BigDecimal value;

	public FenToYuan(BigDecimal value) {
		this.value = value;
	}
}
