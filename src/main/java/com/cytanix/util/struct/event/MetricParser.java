/*
 * Reads a Metric from a TlvCodec as time, count, success and failure, in that order, and returns
 * the template; duration is never read.
 */
package com.cytanix.util.struct.event;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class MetricParser extends StructParser {

	public MetricParser(TlvCodec parser) {
		super(parser);
	}

	@Override
	public final Object parseStruct(Object template) {
		if (template == null) {
			return null;
		}

		Metric metric = (Metric) template;

		metric.time = getAsLong();

		metric.count = getAsInt();

		metric.success = getAsInt();

		metric.failure = getAsInt();

		return metric;
	}
}
