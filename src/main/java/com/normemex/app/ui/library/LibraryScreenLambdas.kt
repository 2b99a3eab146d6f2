/*
 * Defines fixed pieces of Compose UI for a cloud library screen as file-private values: a header,
 * standalone icons, button labels, a loading row, a paste hint and a stream-ready banner. Each
 * value is a composable lambda created once when the file's top-level values are initialized, so
 * every use of a value passes the same instance rather than a new lambda. Values typed RowScope.()
 * -> Unit run inside a Row's scope and lay out an icon, a spacer and a label side by side, while
 * the plain () -> Unit values fit any composable slot. None holds state, and those reading
 * AuraTheme.colors do so only when invoked during composition.
 */
package com.normemex.app.ui.library

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.normemex.app.ui.theme.AuraTheme

/**
 * Lays out a badge and a two-line title in one full-width row, and spacedBy(10.dp) inserts 10 dp
 * between the 36 dp badge and the text column.
 */
private val headerRow: @Composable () -> Unit = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Clip comes before background so the fill takes the 10 dp rounded shape, and
                    // border is given the same shape so its outline matches. The same violet
                    // appears at 20% alpha as the fill, at 50% as the 1 dp outline and fully
                    // opaque as the icon tint.
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color(0xFF8B5CF6).copy(alpha = 0.2f))
                            .border(1.dp, Color(0xFF8B5CF6).copy(alpha = 0.5f), RoundedCornerShape(10.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        // A null content description marks the bookmark as decorative, since the
                        // title beside it carries the meaning.
                        Icon(Icons.Rounded.Bookmark, null, Modifier.size(20.dp), tint = Color(0xFF8B5CF6))
                    }
                    // weight(1f) gives the column all the width left after the badge and the gap.
                    // On a 360 dp row that is 360 − 36 − 10 = 314 dp, and longer text is cut to
                    // one line with an ellipsis.
                    Column(modifier = Modifier.weight(1f)) {
                        Text("Private Cloud", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Black, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        // The subtitle colour is read from AuraTheme when the lambda runs, unlike
                        // the hard-coded white title above it.
                        Text("Personal Media Vault & Cloud Matrix", color = AuraTheme.colors.textSecondary, fontSize = 10.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
            }

/**
 * Icons shown without text carry a content description so screen readers can announce them. Icons
 * inside the RowScope button contents below pass null because their text label already names the
 * action.
 */
private val backIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White) }

/**
 * Uses the same Bolt image as unrestrictButtonContent, but here it is tinted cyan instead of
 * black.
 */
private val injectMagnetIcon: @Composable () -> Unit = { Icon(Icons.Filled.Bolt, "Inject Magnet", tint = Color(0xFF00F2FE)) }

private val offlineDownloadsIcon: @Composable () -> Unit = { Icon(Icons.Filled.CloudDownload, "Offline Downloads", tint = Color(0xFF00E5FF)) }

private val refreshIcon: @Composable () -> Unit = { Icon(Icons.Filled.Refresh, "Refresh", tint = Color.White) }

/**
 * Tinted with the violet used by the header badge, not white like the back and refresh icons.
 */
private val cloudSettingsIcon: @Composable () -> Unit = { Icon(Icons.Filled.Settings, "Cloud Settings", tint = Color(0xFF8B5CF6)) }

/**
 * The RowScope receiver lets this fill a Row-based content slot: a 16 dp icon, an 8 dp gap, then
 * the label, all in white.
 */
private val retryButtonContent: @Composable RowScope.() -> Unit = {
                        Icon(Icons.Filled.Refresh, null, Modifier.size(16.dp), tint = Color.White)
                        Spacer(Modifier.width(8.dp))
                        Text("RETRY", color = Color.White)
                    }

/**
 * Follows the same 16 dp icon and 8 dp gap pattern as retryButtonContent, so the two labels line
 * up when drawn in matching slots.
 */
private val vaultSettingsButtonContent: @Composable RowScope.() -> Unit = {
                        Icon(Icons.Filled.Settings, null, Modifier.size(16.dp), tint = Color.White)
                        Spacer(Modifier.width(8.dp))
                        Text("VAULT SETTINGS", color = Color.White)
                    }

/**
 * Padding of 22 dp horizontally and 14 dp vertically surrounds a 20 dp spinner and its label, with
 * 14 dp between them.
 */
private val loadingRow: @Composable () -> Unit = {
                Row(
                    modifier = Modifier.padding(horizontal = 22.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(14.dp)
                ) {
                    // No progress value is passed, so the indicator spins indefinitely. The 2.5 dp
                    // stroke keeps the ring thin against its 20 dp size.
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), color = AuraTheme.colors.auraCyanGlow, strokeWidth = 2.5.dp)
                    Text("Loading files...", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
            }

/**
 * Shrunk to 16 dp, whereas closeIconGray, closeIconGrayAlt and closeIconLightGray keep Icon's
 * default size.
 */
private val closeIcon: @Composable () -> Unit = { Icon(Icons.Filled.Close, "Close", modifier = Modifier.size(16.dp), tint = Color.White) }

/**
 * The download icon is 16 dp and the play icon below is 18 dp, so play stands slightly larger in
 * this pair.
 */
private val downloadFileIcon: @Composable () -> Unit = {
                                                Icon(
                                                    imageVector = Icons.Filled.CloudDownload,
                                                    contentDescription = "Download File",
                                                    modifier = Modifier.size(16.dp),
                                                    tint = Color(0xFF00E5FF)
                                                )
                                            }

/**
 * The tint comes from AuraTheme.colors.auraCyanGlow at invocation, not from a fixed colour literal
 * like the download icon's.
 */
private val playFileIcon: @Composable () -> Unit = {
                                                Icon(
                                                    imageVector = Icons.Filled.PlayArrow,
                                                    contentDescription = "Play File",
                                                    modifier = Modifier.size(18.dp),
                                                    tint = AuraTheme.colors.auraCyanGlow
                                                )
                                            }

/**
 * Uses the same layout as vaultSettingsButtonContent, but sets the longer label explicitly at 13
 * sp bold.
 */
private val openVaultSettingsContent: @Composable RowScope.() -> Unit = {
                            Icon(Icons.Filled.Settings, null, Modifier.size(16.dp), tint = Color.White)
                            Spacer(Modifier.width(8.dp))
                            Text("OPEN VAULT SETTINGS", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                        }

/**
 * Has the same 16 dp size and cyan tint as downloadFileIcon, differing only in its content
 * description.
 */
private val downloadItemIcon: @Composable () -> Unit = {
                            Icon(
                                imageVector = Icons.Filled.CloudDownload,
                                contentDescription = "Download Item",
                                modifier = Modifier.size(16.dp),
                                tint = Color(0xFF00E5FF)
                            )
                        }

/**
 * Has the same 18 dp size as playFileIcon but is tinted white.
 */
private val streamNowIcon: @Composable () -> Unit = {
                            Icon(
                                imageVector = Icons.Filled.PlayArrow,
                                contentDescription = "Stream Now",
                                modifier = Modifier.size(18.dp),
                                tint = Color.White
                            )
                        }

/**
 * Draws exactly the same as closeIconGrayAlt, yet they are separate instances, so editing one
 * leaves the other unchanged.
 */
private val closeIconGray: @Composable () -> Unit = { Icon(Icons.Filled.Close, "Close", tint = Color.Gray) }

/**
 * The film pair is larger than the file pair, with 20 dp for download here and 24 dp for play
 * below.
 */
private val downloadFilmIcon: @Composable () -> Unit = {
                                Icon(
                                    imageVector = Icons.Filled.CloudDownload,
                                    contentDescription = "Download Film",
                                    modifier = Modifier.size(20.dp),
                                    tint = Color(0xFF00E5FF)
                                )
                            }

/**
 * The violet tint matches the header badge, where playFileIcon uses the theme's cyan instead.
 */
private val playFilmIcon: @Composable () -> Unit = {
                                Icon(
                                    imageVector = Icons.Filled.PlayArrow,
                                    contentDescription = "Play Film",
                                    modifier = Modifier.size(24.dp),
                                    tint = Color(0xFF8B5CF6)
                                )
                            }

/**
 * Holds a text-only label, identical to closeButtonContentAlt.
 */
private val closeButtonContent: @Composable RowScope.() -> Unit = { Text("Close", color = Color.White) }

private val closeIconGrayAlt: @Composable () -> Unit = { Icon(Icons.Filled.Close, "Close", tint = Color.Gray) }

/**
 * Has the same size and tint as downloadFilmIcon, with only the content description changed.
 */
private val downloadEpisodeIcon: @Composable () -> Unit = {
                                                            Icon(
                                                                imageVector = Icons.Filled.CloudDownload,
                                                                contentDescription = "Download Episode",
                                                                modifier = Modifier.size(20.dp),
                                                                tint = Color(0xFF00E5FF)
                                                            )
                                                        }

/**
 * Reads its purple from AuraTheme.colors.auraPurple each time it is composed, rather than from the
 * fixed violet literal in playFilmIcon.
 */
private val playIcon: @Composable () -> Unit = {
                                                            Icon(
                                                                imageVector = Icons.Filled.PlayArrow,
                                                                contentDescription = "Play",
                                                                modifier = Modifier.size(24.dp),
                                                                tint = AuraTheme.colors.auraPurple
                                                            )
                                                        }

private val closeButtonContentAlt: @Composable RowScope.() -> Unit = { Text("Close", color = Color.White) }

/**
 * Differs from the other close icons only in its light-gray tint.
 */
private val closeIconLightGray: @Composable () -> Unit = { Icon(Icons.Filled.Close, "Close", tint = Color.LightGray) }

/**
 * Gray 12 sp placeholder text showing the accepted input forms, a magnet URI or a bare hash. It
 * only displays text and validates nothing.
 */
private val pasteHint: @Composable () -> Unit = {
                    Text(
                        text = "Paste magnet:?xt=urn:btih:... or torrent hash",
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }

/**
 * The cyan tint matches injectMagnetIcon, which pairs the paste action with the magnet entry
 * visually.
 */
private val pasteIcon: @Composable () -> Unit = { Icon(Icons.Filled.ContentPaste, "Paste", tint = Color(0xFF00F2FE)) }

/**
 * A green check and lighter green text sit 8 dp apart inside 12 dp of padding. The check passes a
 * null description because the text states the status.
 */
private val streamReadyRow: @Composable () -> Unit = {
                            Row(
                                modifier = Modifier.padding(12.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                Icon(Icons.Filled.CheckCircle, null, modifier = Modifier.size(18.dp), tint = Color(0xFF10B981))
                                Text("Stream Ready! Direct play unrestricted.", color = Color(0xFF6EE7B7), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                            }
                        }

/**
 * The icon and label are black, unlike the white button contents above, and a 6 dp gap separates
 * them.
 */
private val streamNowButtonContent: @Composable RowScope.() -> Unit = {
                            Icon(Icons.Filled.PlayArrow, null, tint = Color.Black)
                            Spacer(Modifier.width(6.dp))
                            Text("STREAM NOW", color = Color.Black, fontWeight = FontWeight.Black)
                        }

/**
 * Uses the same black 6 dp layout as streamNowButtonContent, with the Bolt icon in place of the
 * play arrow.
 */
private val unrestrictButtonContent: @Composable RowScope.() -> Unit = {
                                        Icon(Icons.Filled.Bolt, null, tint = Color.Black)
                                        Spacer(Modifier.width(6.dp))
                                        Text("UNRESTRICT & RESOLVE", color = Color.Black, fontWeight = FontWeight.Black)
                                    }
