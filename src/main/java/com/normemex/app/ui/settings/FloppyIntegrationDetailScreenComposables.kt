/*
 * Holds ready-made composable lambdas (hint texts, a title, button contents, a back icon and a
 * status badge) as vals, so a settings screen can pass them straight into Material 3 slot
 * parameters. Nothing is remembered between calls, and theme colors are read each time a lambda
 * composes, not when the object is created.
 */
package com.normemex.app.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.normemex.app.ui.theme.AuraTheme

// Shared, state-free composable content used by the Floppy integration detail screen.
object FloppyIntegrationDetailScreenComposables {

    /**
     * Half-opacity secondary color makes this read as hint text rather than entered text.
     */
    val webhookTokenPlaceholder: @Composable () -> Unit = {
        Text(
            "Enter secret webhook token...",
            color = AuraTheme.colors.textSecondary.copy(alpha = 0.5f),
            fontSize = 12.sp
        )
    }

    val activeScrobblerTitle: @Composable () -> Unit = {
        Text(
            "ACTIVE SCROBBLER EXCLUSIVITY",
            color = AuraTheme.colors.textPrimary,
            fontWeight = FontWeight.Black,
            letterSpacing = 1.sp
        )
    }

    /**
     * The RowScope receiver matches the content slot of Material 3 buttons.
     */
    val keepCurrentButtonLabel: @Composable RowScope.() -> Unit = {
        Text("KEEP CURRENT", fontWeight = FontWeight.Bold)
    }

    /**
     * "Back" is the description accessibility services announce for this icon.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = AuraTheme.colors.textPrimary)
    }

    /**
     * Only inner padding is applied here, so any background or shape behind the badge must come
     * from the caller.
     */
    val scrobbledBadge: @Composable () -> Unit = {
        Text(
            text = "SCROBBLED",
            color = AuraTheme.colors.statusGreen,
            fontSize = 9.sp,
            fontWeight = FontWeight.Black,
            letterSpacing = 0.5.sp,
            modifier = Modifier
                .padding(horizontal = 6.dp, vertical = 3.dp)
        )
    }

    /**
     * Uses the same dimmed style as the token placeholder, so both empty fields look alike.
     */
    val webhookUrlHint: @Composable () -> Unit = {
        Text(
            "https://your-floppy-instance.local/api/v1/webhook",
            color = AuraTheme.colors.textSecondary.copy(alpha = 0.5f),
            fontSize = 12.sp
        )
    }

    /**
     * The icon has no content description because the text beside it already labels the button.
     */
    val testWebhookButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Filled.Speed, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = "Test Webhook Connection", fontWeight = FontWeight.Bold)
    }
}
