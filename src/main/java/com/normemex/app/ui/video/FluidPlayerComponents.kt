/*
 * Builds three Compose pieces for a video player overlay: a capsule container, a collapsible side
 * drawer and a seekbar that draws its own track layers under a transparent Material3 Slider. All
 * three take colors from AuraTheme, and FluidPill also reads LocalUiPerformanceConfig to drop its
 * shadow and shimmer when liteVisualEffects is set. The caller owns the drawer's expanded flag and
 * must flip it in onToggle. The seekbar keeps a local scrub value while the slider is dragged and
 * shows it in a percentage bubble. When the drag ends it passes that value to onSeek and goes back
 * to following the external progress.
 */
package com.normemex.app.ui.video

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.normemex.app.ui.theme.AuraTheme
import com.normemex.app.ui.theme.LocalDeviceType
import com.normemex.app.ui.theme.LocalUiPerformanceConfig
import com.normemex.app.util.rememberInteractionManager

/**
 * Capsule-shaped container. Every layer uses RoundedCornerShape(100.dp), and Compose clamps corner
 * radii to half the smaller side, so any pill up to 200dp tall has fully round ends. For example,
 * a 40dp-tall pill gets 20dp end radii. Content is drawn inside a 6dp horizontal inset.
 */
@Composable
fun FluidPill(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Black.copy(alpha = 0.6f),
    borderColor: Color = Color.White.copy(alpha = 0.1f),
    elevation: Dp = 10.dp,
    content: @Composable BoxScope.() -> Unit
) {
    val uiConfig = LocalUiPerformanceConfig.current
    // In lite mode the elevation is forced to 0dp, which skips the shadow modifier below whatever
    // elevation the caller passes.
    val liteElevation = if (uiConfig.liteVisualEffects) 0.dp else elevation
    // Lite mode also replaces the caller's backgroundColor with a fixed opaque color, so the
    // translucent default is never used there.
    val liteBackground = if (uiConfig.liteVisualEffects) Color(0xFF0D0D0F) else backgroundColor

    Box(
        modifier = modifier
            .then(
                if (liteElevation > 0.dp) {
                    // The shadow comes before clip in the chain. If clip came first, it would also
                    // cut off the shadow drawn outside the pill's bounds.
                    Modifier.shadow(
                        elevation = liteElevation,
                        shape = RoundedCornerShape(100.dp),
                        spotColor = AuraTheme.colors.auraPurple.copy(alpha = 0.35f)
                    )
                } else {
                    // Modifier on its own is the empty modifier, so then() adds nothing when there
                    // is no elevation.
                    Modifier
                }
            )
            .clip(RoundedCornerShape(100.dp))
            .background(liteBackground)
            .border(
                width = 1.dp,
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color.White.copy(alpha = 0.18f),
                        AuraTheme.colors.auraPurple.copy(alpha = 0.35f),
                        AuraTheme.colors.auraCyanGlow.copy(alpha = 0.25f),
                        Color.White.copy(alpha = 0.12f)
                    )
                ),
                shape = RoundedCornerShape(100.dp)
            )
    ) {
        // The shimmer is the first child of the Box, so it is drawn beneath the padded content. It
        // is left out entirely in lite mode.
        if (!uiConfig.liteVisualEffects) {
            // Fluid Surface Shimmer Reflection
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.White.copy(alpha = 0.08f),
                                Color.Transparent
                            )
                        )
                    )
            )
        }
        // The 6dp horizontal inset applies to content only, not to the shimmer, which fills the
        // whole pill.
        Box(modifier = Modifier.padding(horizontal = 6.dp)) {
            content()
        }
    }
}

/**
 * Edge drawer that switches between a 28dp-wide, 64dp-tall tab and a full-height panel. When
 * docked is true the start corners are square and the chevron points right. Otherwise the layout
 * is mirrored. Tapping the collapsed tab calls onToggle, and so does the close button in the
 * expanded header. The drawer never changes expanded itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FluidSideDrawer(
    docked: Boolean,
    expanded: Boolean,
    onToggle: () -> Unit,
    title: String,
    icon: ImageVector,
    subtitle: String? = null,
    maxWidth: Dp = 360.dp,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    val configuration = LocalConfiguration.current
    // The open width is capped at 92% of the screen width. For example, on a 360dp screen the
    // limit is 331.2dp, so the default 360dp maxWidth is reduced to 331.2dp. On a 400dp screen the
    // limit is 368dp and 360dp is used as given.
    val screenWidthLimit = (configuration.screenWidthDp * 0.92f).dp
    val effectiveMaxWidth = if (maxWidth > screenWidthLimit) screenWidthLimit else maxWidth
    // Width animates with a spring between the capped width and the 28dp tab width. The height
    // does not animate: it switches at once between fillMaxHeight and 64dp.
    val drawerWidth by animateDpAsState(
        targetValue = if (expanded) effectiveMaxWidth else 28.dp,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 200f)
    )

    // drawerAlpha is applied only to the expanded Column. That Column stops being composed as soon
    // as expanded turns false, so the fade is seen only while opening.
    val drawerAlpha by animateFloatAsState(
        targetValue = if (expanded) 1f else 0f,
        animationSpec = tween(300)
    )

    // Only the side facing away from the screen edge is rounded with 28dp. The side against the
    // edge stays square.
    val drawerShape = RoundedCornerShape(
        topStart = if (docked) 0.dp else 28.dp,
        bottomStart = if (docked) 0.dp else 28.dp,
        topEnd = if (docked) 28.dp else 0.dp,
        bottomEnd = if (docked) 28.dp else 0.dp
    )

    Box(
        modifier = modifier
            .width(drawerWidth)
            .then(
                if (expanded) {
                    Modifier
                        .fillMaxHeight()
                        .padding(vertical = 16.dp)
                        .shadow(
                            elevation = 24.dp,
                            shape = drawerShape,
                            spotColor = Color(0xFF8B5CF6).copy(alpha = 0.45f)
                        )
                } else {
                    Modifier.height(64.dp)
                }
            )
            .graphicsLayer {
                // graphicsLayer translation is in pixels, not dp. The collapsed tab is nudged 4px
                // toward its edge: left when docked, right otherwise. The expanded panel is not
                // shifted.
                translationX = if (expanded) 0f else (if (docked) -4f else 4f)
            }
    ) {
        // enabled is !expanded, so the whole surface acts as a button only while collapsed. Once
        // expanded, clicks on the panel body do nothing, and the header close button is the only
        // control that calls onToggle.
        Surface(
            onClick = onToggle,
            modifier = Modifier.fillMaxSize(),
            enabled = !expanded,
            shape = drawerShape,
            color = if (expanded) Color(0xF20A0B14) else Color.Black.copy(alpha = 0.45f),
            border = BorderStroke(
                width = 1.dp,
                brush = if (expanded) {
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.White.copy(alpha = 0.18f),
                            AuraTheme.colors.auraPurple.copy(alpha = 0.35f),
                            Color.White.copy(alpha = 0.08f)
                        )
                    )
                } else {
                    Brush.linearGradient(
                        colors = listOf(AuraTheme.colors.auraCyanGlow.copy(alpha = 0.45f), Color.Transparent)
                    )
                }
            )
        ) {
            // The collapsed tab shows just a chevron. Its contentDescription includes the title so
            // the tab can be told apart from other drawers.
            if (!expanded) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Icon(
                        imageVector = if (docked) Icons.Rounded.ChevronRight else Icons.Rounded.ChevronLeft,
                        contentDescription = "Expand $title",
                        modifier = Modifier.size(20.dp),
                        tint = AuraTheme.colors.auraCyanGlow.copy(alpha = 0.95f)
                    )
                }
            } else {
                // Expanded layout: a header row with the icon badge, title and optional subtitle
                // on the left and the close button on the right, then a 16dp gap, then the
                // caller's content.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 18.dp, vertical = 20.dp)
                        .graphicsLayer { alpha = drawerAlpha },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Box(
                                modifier = Modifier
                                    .size(38.dp)
                                    .clip(RoundedCornerShape(14.dp))
                                    .background(
                                        Brush.linearGradient(
                                            colors = listOf(
                                                Color(0xFF8B5CF6).copy(alpha = 0.28f),
                                                AuraTheme.colors.auraCyanGlow.copy(alpha = 0.15f)
                                            )
                                        )
                                    )
                                    .border(1.dp, Color(0xFF8B5CF6).copy(alpha = 0.55f), RoundedCornerShape(14.dp)),
                                contentAlignment = Alignment.Center
                            ) {
                                // The badge icon has a null contentDescription. The title text
                                // next to it carries the label.
                                Icon(
                                    imageVector = icon,
                                    contentDescription = null,
                                    modifier = Modifier.size(20.dp),
                                    tint = Color(0xFFC4B5FD)
                                )
                            }
                            Spacer(modifier = Modifier.width(12.dp))
                            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                                // Kotlin's uppercase() does not depend on the locale, so the title
                                // looks the same on every device language.
                                Text(
                                    text = title.uppercase(),
                                    color = Color.White,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Black,
                                    letterSpacing = 1.3.sp
                                )
                                // isNullOrBlank lets the compiler treat subtitle as non-null
                                // inside the branch. Empty or whitespace-only subtitles are not
                                // shown.
                                if (!subtitle.isNullOrBlank()) {
                                    Text(
                                        text = subtitle,
                                        color = Color.White.copy(alpha = 0.55f),
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Normal
                                    )
                                }
                            }
                        }

                        // The close button is a 30dp circle. Its icon is 16dp with 7dp padding on
                        // each side (7 + 16 + 7 = 30), so it sits centered and fills the circle.
                        Surface(
                            onClick = onToggle,
                            modifier = Modifier.size(30.dp),
                            shape = CircleShape,
                            color = Color.White.copy(alpha = 0.08f),
                            border = BorderStroke(1.dp, Color.White.copy(alpha = 0.1f))
                        ) {
                            Icon(
                                imageVector = Icons.Rounded.Close,
                                contentDescription = "Close",
                                modifier = Modifier.padding(7.dp).size(16.dp),
                                tint = Color.White.copy(alpha = 0.8f)
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(16.dp))
                    content()
                }
            }
        }
    }
}

/**
 * Seekbar whose visible track is drawn by three stacked Boxes, with a Material3 Slider on top that
 * has transparent colors and a custom thumb. The slider handles dragging, focus and keys. progress
 * and bufferedProgress are expected as fractions. Both are clamped to 0 to 1 before they set bar
 * widths.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FluidSeekbar(
    progress: Float,
    bufferedProgress: Float,
    onSeek: (Float) -> Unit,
    onKeyPress: ((Int) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // The same interaction source is handed to the Slider, so isFocused and isPressed reflect that
    // Slider's own focus and press state.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isPressed by interactionSource.collectIsPressedAsState()
    val interactionManager = rememberInteractionManager()
    
    // isScrubbing is true from the first onValueChange of a drag until onValueChangeFinished.
    // While it is true the external progress is ignored for display.
    var isScrubbing by remember { mutableStateOf(false) }
    var scrubProgress by remember { mutableStateOf(progress) }
    // -1 lies outside the 0..100 step range, so the first value change of each drag always
    // triggers a haptic pulse.
    var lastHapticStep by remember { mutableStateOf(-1) }

    // During a drag the thumb and bar follow the user's value rather than playback, so incoming
    // progress updates cannot pull the thumb back mid-drag.
    val displayProgress = if (isScrubbing) scrubProgress else progress

    // Sync with external playback progress when not scrubbing
    LaunchedEffect(progress, isScrubbing) {
        // The effect restarts when either progress or isScrubbing changes. After a drag ends, it
        // copies the current external progress into scrubProgress so the next drag starts from
        // playback's position.
        if (!isScrubbing) {
            scrubProgress = progress
        }
    }

    // The track grows from 8dp to 14dp while focused, pressed or scrubbing. All three bars read
    // this one animated value, so they stay the same height.
    val trackHeight by animateDpAsState(
        targetValue = if (isFocused || isPressed || isScrubbing) 14.dp else 8.dp,
        animationSpec = spring(stiffness = 400f),
        label = "seekbarTrackHeight"
    )

    // The handler takes displayProgress as a plain value when it is built. Because displayProgress
    // is a key of remember, a new handler is built each time the progress changes during playback
    // or scrubbing.
    val keyHandler = remember(interactionManager, onKeyPress, displayProgress, onSeek) {
        FluidSeekbarKeyHandler(
            displayProgress = displayProgress,
            onSeek = onSeek,
            interactionManager = interactionManager,
            onKeyPress = onKeyPress
        )
    }

    // Only this clamped value drives the progress bar and the Slider. The bubble text reads
    // scrubProgress directly.
    val safeProgress = displayProgress.coerceIn(0f, 1f)
    
    // Thumb and both track colors are transparent so the Slider's built-in track does not cover
    // the Box layers beneath it. The custom thumb below replaces the default thumb.
    val fluidColors = SliderDefaults.colors(
        thumbColor = Color.Transparent,
        activeTrackColor = Color.Transparent,
        inactiveTrackColor = Color.Transparent,
    )

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(38.dp),
        contentAlignment = Alignment.Center
    ) {
        // Scrub Preview Bubble
        AnimatedVisibility(
            visible = isScrubbing,
            enter = fadeIn(tween(100)) + scaleIn(tween(100)),
            exit = fadeOut(tween(150)) + scaleOut(tween(150)),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = (-24).dp)
        ) {
            // The bubble is centered above the bar, shifted 24dp up from the top of the 38dp box,
            // and is composed only while isScrubbing is true.
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = Color(0xF20B0E1B),
                shadowElevation = 12.dp,
                border = BorderStroke(1.dp, AuraTheme.colors.auraCyanGlow.copy(alpha = 0.6f))
            ) {
                // toInt() truncates the percentage. For example, a scrub value of 0.456 gives
                // 45.6, which shows as "45%".
                Text(
                    text = "${(scrubProgress * 100).toInt()}%",
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Black
                )
            }
        }

        // Track Background
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(trackHeight)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.12f))
                .border(0.5.dp, Color.White.copy(alpha = 0.08f), CircleShape)
        )

        // Buffered Progress Indicator
        Box(
            modifier = Modifier
                .fillMaxWidth(bufferedProgress.coerceIn(0f, 1f))
                .height(trackHeight)
                .clip(CircleShape)
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            Color.White.copy(alpha = 0.25f),
                            Color.White.copy(alpha = 0.14f)
                        )
                    )
                )
                .align(Alignment.CenterStart)
        )

        // Progress Indicator (Gradient Purple to Cyan)
        Box(
            modifier = Modifier
                .fillMaxWidth(safeProgress)
                .height(trackHeight)
                .clip(CircleShape)
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            AuraTheme.colors.auraPurple,
                            Color(0xFF9333EA),
                            AuraTheme.colors.auraCyanGlow
                        )
                    )
                )
                .align(Alignment.CenterStart)
        )

        // Children of the Box are drawn in order, so the Slider sits on top of the three bars and
        // receives the touch and key input.
        Slider(
            value = safeProgress,
            onValueChange = { v ->
                isScrubbing = true
                scrubProgress = v
                val currentStep = (v * 100).toInt()
                if (currentStep != lastHapticStep) {
                    // Haptics fire once per whole-percent step. For example, dragging from 0.451
                    // to 0.459 stays at step 45 and gives a single pulse, and a full 0-to-1 drag
                    // gives at most 101 pulses.
                    lastHapticStep = currentStep
                    // onSeek is not called here, so moving the thumb only updates local state. The
                    // player is told the new position when the drag finishes.
                    interactionManager.performLightHapticFeedback()
                }
            },
            onValueChangeFinished = { 
                onSeek(scrubProgress)
                isScrubbing = false
                lastHapticStep = -1 
            },
            colors = fluidColors,
            interactionSource = interactionSource,
            thumb = {
                val isTv = LocalDeviceType.current.isTv()
                val thumbScale by animateFloatAsState(
                    targetValue = if (isFocused || isPressed || isScrubbing) 1.35f else 1.0f,
                    animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = 400f),
                    label = "seekbarThumbScale"
                )
                
                val itemSize = if (isFocused && isTv) 28.dp else 24.dp
                val ringColor = if (isFocused && isTv) Color(0xFF00E5FF) else AuraTheme.colors.auraCyanGlow
                
                Box(
                    modifier = Modifier
                        .size(itemSize)
                        .graphicsLayer {
                            // Scaling in graphicsLayer does not change the thumb's layout size. At
                            // 1.35x a 24dp thumb looks about 32.4dp wide but is still measured as
                            // 24dp, so the Slider's layout does not shift.
                            scaleX = thumbScale
                            scaleY = thumbScale
                        }
                        .shadow(
                            elevation = 16.dp,
                            shape = CircleShape,
                            spotColor = AuraTheme.colors.auraCyanGlow
                        )
                        .background(Color.White, CircleShape)
                        .border(
                            width = 2.5.dp,
                            color = ringColor,
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The purple 8dp dot sits centered inside the white thumb, within its 2.5dp
                    // ring.
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(AuraTheme.colors.auraPurple)
                    )
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .onKeyEvent(keyHandler)
        )
    }
}
