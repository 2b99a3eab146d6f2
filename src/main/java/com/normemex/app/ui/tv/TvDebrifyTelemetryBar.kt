package com.normemex.app.ui.tv

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.normemex.app.ui.home.DebrifyTelemetryBar

/** The telemetry bar inset for the TV's overscan. */
@Composable
fun TvDebrifyTelemetryBar() {
    DebrifyTelemetryBar(modifier = Modifier.padding(horizontal = 48.dp, vertical = 8.dp))
}
