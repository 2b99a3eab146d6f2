@file:Suppress(
    "NAME_SHADOWING", "UNUSED_PARAMETER", "UNUSED_VARIABLE", "ReplaceManualRangeWithIndicesCalls",
    "PrivatePropertyName", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType",
    "IncorrectFormatting", "UNCHECKED_CAST"
)

package com.normemex.app.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each text-only slot is kept as one shared instance, so button content is not allocated again on
 * every recomposition. The fixed integer key passed with it identifies the lambda to the runtime.
 */
public object ComposableSingletonsAdminComponentsKt {
  internal val restartButtonContent: Function3<RowScope, Composer, Int, Unit> =
      scopedLambdaInstance(1050362572) @Composable { _: RowScope ->
        Text(text = "Restart")
      } as Function3<RowScope, Composer, Int, Unit>

  internal val cacheButtonContent: Function3<RowScope, Composer, Int, Unit> =
      scopedLambdaInstance(-1962634998) @Composable { _: RowScope ->
        Text(text = "Cache")
      } as Function3<RowScope, Composer, Int, Unit>

  internal val healButtonContent: Function3<RowScope, Composer, Int, Unit> =
      scopedLambdaInstance(-1323932179) @Composable { _: RowScope ->
        Text(text = "Heal")
      } as Function3<RowScope, Composer, Int, Unit>
}

/**
 * The shared instance for a slot with a receiver, kept under [key]. The compiler hands [block] over
 * already wrapped in a ComposableLambda, which Kotlin's casts count as a two-argument function, so
 * it can neither be cast to Function3 nor wrapped in composableLambdaInstance again. Plain
 * three-argument lambdas pass the call on instead.
 */
internal fun scopedLambdaInstance(key: Int, block: Any): Any {
  val content = block as ComposableLambda
  val keyed = composableLambdaInstance(key, false) { scope: Any?, composer: Composer, changed: Int ->
    content(scope, composer, changed)
  }
  return { scope: Any?, composer: Composer, changed: Int -> keyed(scope, composer, changed) }
}
