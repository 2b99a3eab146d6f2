package com.normemex.app.ui.media

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.normemex.app.ui.components.AuraGlassCard
import com.normemex.shared.engine.ParsedStreamMetadata
import com.normemex.shared.engine.StreamFormatterEngine
import com.normemex.shared.model.Stream

/**
 * Normalizes the layout name, builds the stream's spoken description and draws
 * a glass card that delegates to the layout matching that name.
 */
@Composable
fun StreamItemView(
    stream: Stream,
    layout: String = "max_info",
    modifier: Modifier = Modifier,
    onDetails: (() -> Unit)? = null,
    onClick: () -> Unit
) {
    // Parsing reruns only when the stream changes, not on every recomposition.
    val metadata = remember(stream) {
        StreamFormatterEngine.parseStreamMetadata(stream)
    }
    val normalizedLayout = remember(layout) {
        StreamFormatterEngine.normalizeLayout(layout)
    }

    // The description is rebuilt only when metadata or stream changes. A null size is written as
    // an empty string.
    val spokenContentDescription = remember(metadata, stream) {
        val res = metadata.resolutionLabel
        val prov = metadata.provider
        val filesize = metadata.sizeStr
        "Play stream: $res, $prov, ${filesize ?: ""}, ${metadata.cleanTitle}. Tap to start playback."
    }

    // The caller's modifier comes first, so its settings apply before the full width and padding.
    AuraGlassCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 4.dp),
        onClick = onClick,
        semanticText = spokenContentDescription,
        role = Role.Button
    ) {
        // Only the max_info layout receives onDetails, so other layouts never show it. Any name
        // normalizeLayout returns outside this list falls back to max_info.
        when (normalizedLayout) {
            "max_info" -> MaxInfoStreamLayout(metadata = metadata, stream = stream, onDetails = onDetails)
            "balanced" -> BalancedStreamLayout(metadata = metadata, stream = stream)
            "specs_first" -> SpecsFirstStreamLayout(metadata = metadata, stream = stream)
            "numeric_media" -> NumericMediaStreamLayout(metadata = metadata, stream = stream)
            "provider_first" -> ProviderFirstStreamLayout(metadata = metadata, stream = stream)
            "minimal" -> MinimalStreamLayout(metadata = metadata, stream = stream)
            "mono_first" -> MonoFirstStreamLayout(metadata = metadata, stream = stream)
            "pure_mono" -> PureMonoStreamLayout(metadata = metadata, stream = stream)
            else -> MaxInfoStreamLayout(metadata = metadata, stream = stream, onDetails = onDetails)
        }
    }
}
