/*
 * Shared Compose building blocks that give buttons, cards, text fields, icon buttons and the
 * screen background one look. Each wraps a Material or foundation component and fills in shapes
 * and colours from AuraTheme.colors. Drawn outside TheAuraTheme, they use the default colour set.
 */
package com.normemex.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.normemex.app.ui.theme.AuraTheme

/**
 * The app's filled button. [color] and [containerColor] both name the fill; [containerColor] wins
 * when given. The content is black on light fills and white on dark ones. A disabled button keeps
 * its fill at a third of the alpha, so it reads as off.
 */
@Composable
fun AuraButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    color: Color = AuraTheme.colors.auraPurple,
    containerColor: Color = color,
    contentColor: Color = if (containerColor.luminance() > 0.5f) Color.Black else Color.White,
    borderColor: Color? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // Worked case: the default auraPurple fill has a luminance of about 0.2, under 0.5, so its
    // content is white. When disabled, a fully opaque fill drops to alpha 0.3, and the content
    // drops to 0.5 whatever its own alpha. A null borderColor draws no border.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = containerColor.copy(alpha = containerColor.alpha * 0.3f),
            disabledContentColor = contentColor.copy(alpha = 0.5f),
        ),
        border = borderColor?.let { BorderStroke(1.dp, it) },
        content = content,
    )
}

@Composable
fun AuraOutlinedButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    // Same 16 dp corners as AuraButton, with a cyan outline at 60 % alpha and no fill of its own.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(1.dp, AuraTheme.colors.auraCyanGlow.copy(alpha = 0.6f)),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = AuraTheme.colors.textPrimary),
        content = content,
    )
}

/** A translucent card; it is clickable, with [role] and [semanticText], only when [onClick] is given. */
@Composable
fun AuraGlassCard(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(20.dp),
    showBorder: Boolean = true,
    onClick: (() -> Unit)? = null,
    semanticText: String? = null,
    role: Role? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    // clip comes first so the background, border and click ripple all stay inside shape. Each
    // optional modifier is either added through then or replaced by an empty Modifier, so a card
    // without onClick takes no clicks. semanticText sets the content description whenever it is
    // given.
    Box(
        modifier = modifier
            .clip(shape)
            .background(AuraTheme.colors.surfaceLayer1.copy(alpha = 0.85f), shape)
            .then(if (showBorder) Modifier.border(1.dp, AuraTheme.colors.surfaceBorder, shape) else Modifier)
            .then(if (onClick != null) Modifier.clickable(role = role, onClick = onClick) else Modifier)
            .then(if (semanticText != null) Modifier.semantics { contentDescription = semanticText } else Modifier),
        content = content,
    )
}

@Composable
fun AuraSwirlBackground(content: @Composable BoxScope.() -> Unit) {
    val colors = AuraTheme.colors
    // Three backgrounds stack in order: the solid theme background, a purple radial glow fading
    // out from the centre, and a faint cyan linear wash from the top-left corner towards the
    // bottom-right.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .background(Brush.radialGradient(listOf(colors.auraPurple.copy(alpha = 0.25f), Color.Transparent)))
            .background(Brush.linearGradient(listOf(Color.Transparent, colors.auraCyanGlow.copy(alpha = 0.08f)))),
        content = content,
    )
}

@Composable
fun AuraTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
) {
    // Always a single line. Both focus states share the primary text colour and the muted
    // placeholder, while focus turns the border and label cyan.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        placeholder = placeholder,
        singleLine = true,
        shape = RoundedCornerShape(14.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = AuraTheme.colors.textPrimary,
            unfocusedTextColor = AuraTheme.colors.textPrimary,
            focusedBorderColor = AuraTheme.colors.auraCyanGlow,
            unfocusedBorderColor = AuraTheme.colors.surfaceBorder,
            focusedLabelColor = AuraTheme.colors.auraCyanGlow,
            unfocusedLabelColor = AuraTheme.colors.textSecondary,
            focusedPlaceholderColor = AuraTheme.colors.textMuted,
            unfocusedPlaceholderColor = AuraTheme.colors.textMuted,
        ),
    )
}

@Composable
fun AuraIconButton(onClick: () -> Unit, icon: ImageVector, tint: Color, backgroundColor: Color, modifier: Modifier = Modifier) {
    // The circle is clipped before the background so the ripple stays round. The icon has no
    // content description, so it gives screen readers no label.
    IconButton(onClick = onClick, modifier = modifier.clip(CircleShape).background(backgroundColor, CircleShape)) {
        Icon(icon, contentDescription = null, tint = tint)
    }
}

/** Runs [onBack] on the system back while [enabled]. */
@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    // Only forwards to the AndroidX Compose BackHandler, where the innermost enabled handler in
    // composition receives the back press.
    androidx.activity.compose.BackHandler(enabled = enabled, onBack = onBack)
}
