<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:param name="vsortKey" select="'name'"/>
  <xsl:param name="vsortOrder" select="'ascending'"/>
  <xsl:param name="vsortType" select="'text'"/>
  <xsl:template match="/response">
    <response>
      <xsl:for-each select="List">
        <xsl:sort select="*[name()=$vsortKey]" order="{$vsortOrder}" data-type="{$vsortType}"/>
        <xsl:copy-of select="."/>
      </xsl:for-each>
    </response>
  </xsl:template>
</xsl:stylesheet>
