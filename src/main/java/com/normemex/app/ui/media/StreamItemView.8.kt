package com.normemex.app.ui.media

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.ui.theme.AuraTheme
import com.normemex.shared.engine.ParsedStreamMetadata

// Stacks the shortened provider name and the resolution of a stream, centred in a column.
@Composable
fun StreamProviderAndResolution(metadata: ParsedStreamMetadata) {
    // The provider tag shows only the first four characters of the name, or the whole name if
    // shorter. It is green when the stream is cached and uses the primary colour otherwise.
    Column(
        modifier = Modifier.padding(vertical = 6.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Provider Tag
        Text(
            text = metadata.provider.take(4),
            color = if (metadata.isCached) AuraTheme.colors.statusGreen else AuraTheme.colors.primary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Black
        )
        // The resolution is shown in full, smaller than the provider tag.
        Text(
            text = metadata.resolution,
            color = AuraTheme.colors.textPrimary,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
