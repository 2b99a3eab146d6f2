/*
 * Draws one capability line whose icon, icon colour, text colour and spoken description all switch
 * on a single enabled flag.
 */
package com.normemex.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.ui.theme.AuraTheme

/** A service capability with its state: a green check when enabled, a grey cross when not. */
@Composable
fun CapabilityRow(label: String, enabled: Boolean) {
    Row(
        modifier = Modifier.padding(vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The content description says Enabled or Disabled, so screen readers get the state and
        // not only the colour.
        Icon(
            if (enabled) Icons.Rounded.CheckCircle else Icons.Rounded.Cancel,
            contentDescription = if (enabled) "Enabled" else "Disabled",
            tint = if (enabled) AuraTheme.colors.statusGreen else AuraTheme.colors.textMuted,
            modifier = Modifier.size(16.dp)
        )
        // A disabled capability's label is muted like its icon, so the whole row reads as off. An
        // enabled one uses the primary text colour while its icon is green.
        Text(label, color = if (enabled) AuraTheme.colors.textPrimary else AuraTheme.colors.textMuted, fontSize = 12.sp)
    }
}
