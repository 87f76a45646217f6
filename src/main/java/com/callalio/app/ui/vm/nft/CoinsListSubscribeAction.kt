package com.callalio.app.ui.vm.nft
