package com.callalio.app.Utils

import android.text.TextUtils
import me.goldze.mvvmhabit.utils.KLog
import app.storage.SpUtils

class TraceUtils {

    companion object {
        // Function to check if a string is a hexadecimal
        private fun isValidHex(value: String): Boolean {
            return value.matches(Regex("[0-9a-fA-F]+"))
        }

        // Function to parse trace_parent and extract traceId and parentSpanId
        private fun parseTraceParent(traceParent: String): Pair<String, String> {
            // Expects the W3C traceparent shape "version-traceId-spanId-flags", e.g. "00-<32
            // hex>-<16 hex>-01"; the flags part is not checked.
            val parts = traceParent.split("-")
            if (parts.size != 4) {
                throw IllegalArgumentException("Invalid trace_parent format")
            }

            val version = parts[0]
            val traceId = parts[1]
            val parentSpanId = parts[2]

            if (version != "00") {
                throw IllegalArgumentException("Unsupported trace_parent version")
            }

            // Ensure the traceId and parentSpanId are valid lengths (32 and 16 characters, respectively)
            if (traceId.length != 32) {
                throw IllegalArgumentException("traceId must be 32 characters")
            }
            if (parentSpanId.length != 16) {
                throw IllegalArgumentException("parentSpanId must be 16 characters")
            }

            // Ensure traceId and parentSpanId are valid hexadecimal
            if (!isValidHex(traceId)) {
                throw IllegalArgumentException("traceId contains invalid hex characters")
            }
            if (!isValidHex(parentSpanId)) {
                throw IllegalArgumentException("parentSpanId contains invalid hex characters")
            }

            return Pair(traceId, parentSpanId)
        }


        // Function to start a child span based on the provided trace_parent
        @JvmStatic
        fun startChildSpan(traceParent: String, spanName: String, parsingTime: Long, block: () -> Unit) {
            // An empty traceParent skips the whole span, and block is run without one in that case.
            if (!TextUtils.isEmpty(traceParent)) {
                // Parse the traceId and parentSpanId from the trace_parent string
                val (traceId, parentSpanId) = TraceUtils.parseTraceParent(traceParent)
                KLog.d("trace_parent:$traceParent traceId:$traceId parentSpanId:$parentSpanId")

                // Create a child span with the extracted traceId and parentSpanId
                val tracer = io.opentelemetry.api.GlobalOpenTelemetry.getTracer("Exchange_Android") // Get a tracer

                val traceContext = io.opentelemetry.api.trace.SpanContext.create(
                    traceId, // Use the extracted traceId
                    parentSpanId, // Use the extracted parentSpanId
                    io.opentelemetry.api.trace.TraceFlags.getSampled(),
                    io.opentelemetry.api.trace.TraceState.getDefault()
                )

                // Build the parent context from the extracted parentSpan context
                val parentSpanContext = io.opentelemetry.api.trace.Span.wrap(traceContext)

                // Set the parent context (bind the parent span to the context)
                val parentContext = io.opentelemetry.context.Context.current().with(parentSpanContext)

                // Start a new child span
                val spanBuilder = tracer.spanBuilder(spanName)
                    .setParent(parentContext) // Set the parent context for this child span

                // -1 means no parsing time is known; otherwise the value is divided by 1000 before
                // tagging, e.g. 2500000 becomes "2500μs".
                if (parsingTime != -1L) {
                    val handlingTime = parsingTime / 1000
                    spanBuilder.setAttribute("parsing time", "${handlingTime}μs")
                }
                val childSpan = spanBuilder.startSpan()
                // Execute the block and ensure the span is closed when done
                try {
                    KLog.d("Child span started with trace_id: $traceId spanName $spanName  time $parsingTime")
                    block.invoke()
                } finally {
                    childSpan.end() // End the child span
                }
            } else {
                block.invoke()
            }
        }

        // Initialize OpenTelemetry with the exporter endpoint of the current environment
        @JvmStatic
        fun initTracing() {
            // The "sp_envi_flag" preference picks the test or production collector; tracing must
            // be initialised again for a switch to take effect.
            val isTest = SpUtils.getDefault().getBoolean("sp_envi_flag")
            val endpoint = if (isTest) "https://stat.exchange-test.example" else "https://stat.exchange.example"
            val spanExporter = io.opentelemetry.sdk.trace.export.SimpleSpanProcessor.create(io.opentelemetry.exporter.otlp.http.trace.OtlpHttpSpanExporter.builder().setEndpoint("$endpoint/otel/v1/trace").build())
            // Spans carry service.name "Exchange_Android", the same name used for the tracer in
            // startChildSpan.
            val tracerProvider = io.opentelemetry.sdk.trace.SdkTracerProvider.builder().addSpanProcessor(spanExporter)
                .setResource(io.opentelemetry.sdk.resources.Resource.create(io.opentelemetry.api.common.Attributes.of(io.opentelemetry.api.common.AttributeKey.stringKey("service.name"), "Exchange_Android")))
                .build()
            io.opentelemetry.api.GlobalOpenTelemetry.resetForTest()
            io.opentelemetry.sdk.OpenTelemetrySdk.builder().setTracerProvider(tracerProvider).setPropagators(io.opentelemetry.context.propagation.ContextPropagators.create(io.opentelemetry.api.trace.propagation.W3CTraceContextPropagator.getInstance())).buildAndRegisterGlobal()
        }

    }
}
