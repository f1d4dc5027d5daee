/*
 * Records one session's traffic at exit. It uses the session times kept in NetStat and subtracts
 * the per-UID byte baselines taken at init from the current totals. The result is stored as a
 * BaseRecord.
 */
package com.mellerex.network.stat;

import com.mellerex.network.a.StatDatabase;
import com.mellerex.network.b.BaseRecord;
import com.mellerex.network.d.NetworkUtils;
import com.mellerex.network.d.TrafficStatsReader;

final class FlowTask implements Runnable {

	FlowTask() {
	}

	@Override
	public final void run() {
		try {
			BaseRecord flow = new BaseRecord();
			flow.startTime = NetStat.sessionStart;
			flow.endTime = NetStat.sessionEnd;
			flow.networkType = NetworkUtils.getNetworkType(NetStat.appContext);
			flow.upFlow = TrafficStatsReader.getTxBytes(NetStat.uid) - NetStat.baseTx;
			flow.downFlow = TrafficStatsReader.getRxBytes(NetStat.uid) - NetStat.baseRx;
			// Negative differences are clamped: a current total of 500 against a baseline of 800
			// gives -300, stored as 0.
			flow.upFlow = flow.upFlow > 0 ? flow.upFlow : 0;
			flow.downFlow = flow.downFlow > 0 ? flow.downFlow : 0;
			StatDatabase.getInstance(NetStat.appContext).insertFlow(flow);
		} catch (Exception ex) {
		}
	}

}
