/*
 * Supplies two fixed composable lambdas as object-level values, a white back-arrow icon and the
 * body of a capabilities card, so every use shares one instance. The card body has a BoxScope
 * receiver, so it can only be passed where such a receiver is provided, though it lays out just a
 * padded, top-aligned Column.
 */
package com.normemex.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsTorBoxNexusScreenKt {
    // Back navigation icon
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Rounded.ArrowBack, null, tint = Color.White)
    }

    // Content of the capabilities glass card
    internal val coreCapabilitiesCardContent: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Section header: 0.4 alpha white at 10sp with 2sp letter spacing, followed by a 12dp
            // gap before the rows.
            Text(
                "TORBOX CORE CAPABILITIES",
                color = Color.White.copy(alpha = 0.4f),
                fontSize = 10.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 2.sp
            )
            Spacer(Modifier.height(12.dp))
            // All four rows pass true, so the listed states are fixed here rather than read from
            // any state.
            CapabilityRow("Direct Download", true)
            CapabilityRow("Cloud Cache [TB+]", true)
            CapabilityRow("Bypass VPN", true)
            CapabilityRow("API v1 Active", true)
        }
    }
}
